/*
 * Holds one request status and the moment it was set, read from and written to JSON keys "status"
 * and "date".
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class HotlineStatusInfo(
    @Json(name = "status")
    val status: HotlineRequestStatus,
    @Json(name = "date")
    @DateString
    val date: LocalDateTime
)
