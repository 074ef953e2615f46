/*
 * Collects flow on the fragment's view lifecycle while it is at least in the given state,
 * restarting on re-entry; the call suspends until that lifecycle is destroyed.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> initObserversObserveOnStarted(fragment: Fragment, action: Lifecycle.State, flow: Flow<T>,
                                                              crossinline collect: (T) -> Unit) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(action) {
        flow.collect {
            collect.invoke(it)
        }
    }
}
