/*
 * Event comment, optionally a reply to another comment by id.
 */
package ru.cyrodor.employee.ui.events.info.model

import java.time.LocalDateTime

import ru.cyrodor.employee.core.utilities.helpers.DateConverter

data class EventComment(
    val id: Int,
    val authorName: String,
    val commentDate: LocalDateTime,
    val text: String,
    val replyToCommentId: Int? = null
) {
    val fullTitle get() = "${authorName.trim()}, ${DateConverter.formatDate(commentDate, "dd MMMM yyyy")}"

    /**
     * Outside the constructor, so equals, hashCode and copy ignore it; it must be set separately.
     */
    var replyToCommentAuthor: String? = null
}
