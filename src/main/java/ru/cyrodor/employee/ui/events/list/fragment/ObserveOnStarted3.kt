/*
 * Ties default filter collection to the fragment's view lifecycle. Each time the lifecycle reaches
 * minActiveState, observeOnStarted3Block starts a fresh collection, which is cancelled when the
 * state drops below. The call suspends until the view lifecycle is destroyed.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.list.viewModel.DefaultFilter

internal suspend fun Fragment.observeOnStarted3(
    minActiveState: Lifecycle.State,
    flow: Flow<DefaultFilter>,
    owner: EventsListFragment,
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    observeOnStarted3Block(flow = flow, owner = owner)
}
