/*
 * Feedback text plus attachment ids, sent under the JSON key attachment_ids.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequest(
    @param:Json(name = "text") val text: String,
    @param:Json(name = "attachment_ids") val attachments: List<String>,
)
