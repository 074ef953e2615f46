/*
 * Feeds CommentsState values to a CommentsStateCollector, tied to the view lifecycle.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.info.viewModel.CommentsState

suspend fun Fragment.observeCommentsState(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<CommentsState>,
    fragment: EventInfoFragment,
) {
    // Collection is cancelled when the lifecycle drops below the given state and starts over when
    // it reaches that state again.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(CommentsStateCollector(fragment))
    }
}
