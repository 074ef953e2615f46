/*
 * Sets the terms checkbox from a Boolean flow, collecting only while the fragment's view lifecycle
 * is at or above [state].
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class TermsCheckObserver(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val loginFragment: LoginEmployeeFragment
) {

    suspend fun run() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect {
                // True checks the box and false clears it, replacing whatever the user last chose.
                loginFragment.binding.termsCheck.isChecked = it
            }
        }
    }
}
