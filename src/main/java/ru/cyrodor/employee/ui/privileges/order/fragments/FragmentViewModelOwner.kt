/*
 * Returns the wrapped fragment itself, which serves as a ViewModelStoreOwner producer.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment

private class FragmentViewModelOwner(private val fragment : Fragment) : () -> Fragment {

    override fun invoke() : Fragment = fragment
}
