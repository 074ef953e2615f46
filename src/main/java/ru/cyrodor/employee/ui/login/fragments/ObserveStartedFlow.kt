/*
 * Hands every value of an untyped flow to an ObserveCollector built around the login fragment, but
 * only while the fragment's view lifecycle is at least at [state].
 */
package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ObserveStartedFlow(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Any>,
    private val loginFragment: LoginEmployeeFragment
) {

    // Collects the flow again each time the view lifecycle reaches [state].
    suspend fun run() {
        // This suspends until the view lifecycle is destroyed, so callers need a coroutine of
        // their own. A new collector is created on every restart.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect(ObserveCollector(loginFragment))
        }
    }
}
