/*
 * Feeds the videos map into a VideosCollector bound to the event fragment, collecting only while
 * the fragment's view lifecycle is in the given state.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.info.model.EventMediaListItem

// Collects the videos flow while the view lifecycle is at least in the given state
class VideosRepeatOnStarted(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Map<String, EventMediaListItem>>,
    private val eventFragment: EventInfoFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection is cancelled below state, restarted on return, and this call suspends until
        // destruction; viewLifecycleOwner throws if there is no view.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            // A new collector is created for every restart.
            flow.collect(VideosCollector(eventFragment))
        }
    }
}
