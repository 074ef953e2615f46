/*
 * Binds the fragment's already-created root view to FragmentHomeScreenBinding; requireView throws
 * if called before the view exists or after it is destroyed.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.cyrodor.employee.databinding.FragmentHomeScreenBinding

private object HomeScreenFragmentBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentHomeScreenBinding.bind(fragment.requireView())
    }
}
