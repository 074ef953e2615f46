/*
 * Passes the nullable reply target from the flow to a ReplyCommentCollector, tied to the view
 * lifecycle.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.info.model.EventComment

suspend fun Fragment.observeReplyComment(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<EventComment?>,
    fragment: EventInfoFragment,
) {
    // This runs while the view lifecycle is at least the given state, STARTED by default.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(ReplyCommentCollector(fragment))
    }
}
