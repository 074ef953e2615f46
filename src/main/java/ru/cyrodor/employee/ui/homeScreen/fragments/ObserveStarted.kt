/*
 * Collects a flow only while the fragment's view lifecycle is at least in the given state, running
 * the action for each value with the home screen fragment as receiver.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend inline fun <T> observeStarted(
    fragment: Fragment,
    state: Lifecycle.State,
    flow: Flow<T>,
    homeScreen: HomeScreenFragment,
    crossinline action: suspend HomeScreenFragment.(T) -> Unit
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect { homeScreen.action(it) }
    }
}
