/*
 * Binds the privileges layout to the fragment's current root view, so it must run while the view
 * exists or requireView throws.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import ru.cyrodor.employee.databinding.FragmentPrivilegesBinding

class PrivilegesBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentPrivilegesBinding.bind(fragment.requireView())
    }
}
