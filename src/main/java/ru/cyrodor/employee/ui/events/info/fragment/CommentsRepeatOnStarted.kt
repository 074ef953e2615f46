/*
 * Feeds the comments image map into a CommentsCollector bound to the event fragment, tied to the
 * fragment's view lifecycle rather than the fragment's own.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.info.model.EventMediaListItem

// Collects the flow while the view lifecycle is at least in the given state
class CommentsRepeatOnStarted(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Map<Int, EventMediaListItem.EventImage>>,
    private val eventFragment: EventInfoFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels the block when the view drops below state, reruns it on
        // return, and suspends until the lifecycle is destroyed; viewLifecycleOwner throws if
        // there is no view.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            // Each restart builds a fresh collector and collects the flow again.
            flow.collect(CommentsCollector(eventFragment))
        }
    }
}
