/*
 * Collects a flow only while the fragment's view lifecycle is at least the given state.
 * repeatOnLifecycle cancels the collection when the view falls below that state and starts it
 * again when the view returns, so the flow is subscribed afresh on each restart.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

private class InitObservablesOnStarted6(private val fragment : Fragment,
                                        private val state : Lifecycle.State,
                                        private val flow : Flow<Any?>,
                                        private val owner : PrivilegeOrderFragment
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope : CoroutineScope) : Unit =
            fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // Values are discarded; collecting only keeps the upstream flow running during the
                // active window.
                flow.collect {}
            }
}
