/*
 * Hands back the same stored fragment each time it is invoked.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
