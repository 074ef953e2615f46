/*
 * Binds the fragment's current view as FragmentPrivilegesOrderBinding; requireView throws if it
 * runs before the view is created or after it is destroyed.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.cyrodor.employee.databinding.FragmentPrivilegesOrderBinding

private class FragmentViewBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment : Fragment) : ViewBinding =
            FragmentPrivilegesOrderBinding.bind(fragment.requireView())
}
