/*
 * Restarts bullet-point collection each time the view lifecycle reaches the given state and
 * cancels it below that state; suspends until the view lifecycle is destroyed.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun Fragment.startedObserve4(
    state: Lifecycle.State,
    flow: Flow<Any?>,
    orderFragment: PrivilegeOrderFragment
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        startedCollect4(flow, orderFragment)
    }
}
