/*
 * Mirrors a Boolean flow onto the advert checkbox of the login screen, but only while the
 * fragment's view lifecycle is at least at [state].
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class AdvertCheckObserver(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val loginFragment: LoginEmployeeFragment
) {

    suspend fun run() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect {
                // Each emission overwrites the checkbox. Below [state], collection is cancelled,
                // and it restarts from the flow's beginning when [state] is reached again.
                loginFragment.binding.advertCheck.isChecked = it
            }
        }
    }
}
