/*
 * Runs observeOnStarted2Block with the given flow and owner each time the fragment's view
 * lifecycle reaches minActiveState, and cancels it when the lifecycle drops below that state. The
 * call suspends until the view lifecycle is destroyed.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.list.viewModel.DefaultFilter

internal suspend fun Fragment.observeOnStarted2(
    minActiveState: Lifecycle.State,
    flow: Flow<DefaultFilter>,
    owner: EventsListFragment,
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    observeOnStarted2Block(flow = flow, owner = owner)
}
