/*
 * Holds support-form input and converts it into either a signed-in or an anonymous feedback
 * request DTO.
 */
package ru.cyrodor.employee.ui.feedback.support.model

import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequest
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequestAnon

data class FeedbackModel(
    val email: String?,
    val message: String?,
    val attachmentIds: MutableList<String> = mutableListOf(),
) {

    /**
     * The message must be set here, or the !! throws a NullPointerException.
     */
    fun toDto(): FeedbackRequest {
        return FeedbackRequest(
            text = message!!,
            attachments =  attachmentIds,
        )
    }

    /**
     * Both email and message must be non-null, or either !! throws.
     */
    fun toAnonDto(): FeedbackRequestAnon {
        return FeedbackRequestAnon(
            email = email!!,
            text = message!!,
            attachments =  attachmentIds,
        )
    }
}
