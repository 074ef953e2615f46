/*
 * Yields the fragment given at construction, unchanged, on each call.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment

class ViewModelParametersFragment(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
