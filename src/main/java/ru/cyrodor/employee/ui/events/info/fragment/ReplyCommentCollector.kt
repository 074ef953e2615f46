/*
 * Shows the reply group for the comment being replied to, or hides it when the value is null.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.events.info.model.EventComment

class ReplyCommentCollector(
    private val fragment: EventInfoFragment
) : FlowCollector<EventComment?> {

    override suspend fun emit(value: EventComment?) {
        fragment.binding.replyGroup.isVisible = value != null
        // For a null value the reply text is left as it was, and only the group is hidden.
        if (value != null) {
            fragment.setReplyToText(value.authorName)
        }
    }

}
