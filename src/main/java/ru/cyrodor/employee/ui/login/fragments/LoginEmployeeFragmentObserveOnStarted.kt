package ru.cyrodor.employee.ui.login.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow while the fragment's view lifecycle is at least in the given state.
private suspend fun Fragment.observeOnStartedInitObservables(
    state: Lifecycle.State,
    flow: Flow<*>,
    loginFragment: LoginEmployeeFragment
) {
    // repeatOnLifecycle cancels the block when the view lifecycle drops below state and restarts
    // it when the lifecycle reaches state again.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        initObservablesObserveOnStarted6Block(flow, loginFragment)
    }
}
