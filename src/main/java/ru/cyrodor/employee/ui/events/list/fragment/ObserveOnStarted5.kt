/*
 * Ties date selection collection to the fragment's view lifecycle. Each time the lifecycle reaches
 * minActiveState, observeOnStarted5Block restarts collection, which is cancelled when the state
 * drops below. The call suspends until the view lifecycle is destroyed.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.list.model.DateSelection

internal suspend fun Fragment.observeOnStarted5(
    minActiveState: Lifecycle.State,
    flow: Flow<DateSelection>,
    owner: EventsListFragment,
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    observeOnStarted5Block(flow = flow, owner = owner)
}
