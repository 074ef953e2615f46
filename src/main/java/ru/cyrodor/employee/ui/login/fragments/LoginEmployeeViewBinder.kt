package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment
import ru.cyrodor.employee.databinding.FragmentLoginEmployeeBinding

/**
 * Creates the [FragmentLoginEmployeeBinding] for a [Fragment].
 */
private class LoginEmployeeViewBinder :
    kotlin.Function1<Fragment, FragmentLoginEmployeeBinding> {

    /**
     * Binds the fragment's root view.
     */
    override fun invoke(fragment: Fragment): FragmentLoginEmployeeBinding {
        // requireView throws when the fragment has no view, such as before onCreateView or after
        // onDestroyView.
        return FragmentLoginEmployeeBinding.bind(fragment.requireView())
    }

}
