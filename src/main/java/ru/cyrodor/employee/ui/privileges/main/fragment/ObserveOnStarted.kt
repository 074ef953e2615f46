/*
 * Collects a flow into a collector only while the fragment's view lifecycle is at least the given
 * state.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> Fragment.observeOnStarted(
    minStateLifecycle: Lifecycle.State,
    flow: Flow<T>,
    collector: FlowCollector<T>
) {
    // repeatOnLifecycle cancels collection when the view drops below that state and restarts it on
    // return. The call suspends until the lifecycle is destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minStateLifecycle) {
        flow.collect(collector)
    }
}
