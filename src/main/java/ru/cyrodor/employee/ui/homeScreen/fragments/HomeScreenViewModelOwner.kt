/*
 * Returns the same fragment on every call, for use as a ViewModelStoreOwner producer.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment

private class HomeScreenViewModelOwner(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
