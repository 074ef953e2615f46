/*
 * Like FeedbackRequest, but also carries an email string; all three fields are non-null.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequestAnon(
    @param:Json(name = "email") val email: String,
    @param:Json(name = "text") val text: String,
    @param:Json(name = "attachment_ids") val attachments: List<String>,
)
