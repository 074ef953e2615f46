/*
 * Runs observeFirstFlow on the given flow only while the fragment's view lifecycle is at least the
 * given state.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun observeStartedFirst(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<*>,
    privilegesFragment: PrivilegesFragment
) {
    // repeatOnLifecycle cancels the block when the view drops below the state, restarts it on
    // return, and suspends until destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        observeFirstFlow(flow, privilegesFragment)
    }
}
