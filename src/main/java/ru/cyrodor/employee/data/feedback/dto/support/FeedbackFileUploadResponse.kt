/*
 * Holds the single id string that a feedback file upload returns.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackFileUploadResponse(
    @param:Json(name = "id") val id: String,
)
