/*
 * Pairs an id with a message string, read from JSON keys id and message.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "message") val message: String
)
