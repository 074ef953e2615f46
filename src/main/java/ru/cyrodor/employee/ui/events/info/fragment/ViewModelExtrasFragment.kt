/*
 * Returns the fragment it was constructed with on every invocation.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment

class ViewModelExtrasFragment(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
