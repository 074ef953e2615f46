/*
 * Holds one hotline request read from JSON by Moshi, mapping keys such as evaluate and has_answer
 * onto clearer property names; date is parsed through the DateString-qualified adapter.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

/**
 * Only unread may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class HotlineRequest(
    @Json(name = "id") val id: Long,
    @DateString @Json(name = "date") val date: LocalDateTime,
    @Json(name = "text") val text: String,
    @Json(name = "status") val status: HotlineRequestStatus,
    @Json(name = "evaluate") val canEvaluate: Boolean,
    @Json(name = "has_answer") val hasAnswer: Boolean,
    @Json(name = "unread") val unread: Boolean?
)
