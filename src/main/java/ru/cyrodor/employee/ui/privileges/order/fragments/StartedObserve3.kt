/*
 * Runs startedCollect3 each time the fragment's view lifecycle reaches the given state and cancels
 * it when the lifecycle falls below that state; call only while a view exists.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun Fragment.startedObserve3(
    state: Lifecycle.State,
    flow: Flow<Any?>,
    orderFragment: PrivilegeOrderFragment
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        startedCollect3(flow, orderFragment)
    }
}
