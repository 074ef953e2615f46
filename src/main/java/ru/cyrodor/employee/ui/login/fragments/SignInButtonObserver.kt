/*
 * Enables or disables the sign-in button from a Boolean flow while the fragment's view lifecycle
 * is at least at [state].
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class SignInButtonObserver(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val loginFragment: LoginEmployeeFragment
) {

    suspend fun run() {
        // viewLifecycleOwner is read when run() starts, so run() must be called after the
        // fragment's view exists. It then suspends until that view is destroyed.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect {
                loginFragment.binding.signInButton.isEnabled = it
            }
        }
    }
}
