/*
 * Binds the event info layout to the view the fragment has already inflated.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.cyrodor.employee.databinding.FragmentEventInfoBinding

class EventInfoViewBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException before the view is created or after it is
        // destroyed.
        return FragmentEventInfoBinding.bind(fragment.requireView())
    }
}
