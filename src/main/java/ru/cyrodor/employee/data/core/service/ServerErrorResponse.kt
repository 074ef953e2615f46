/*
 * Error body from the server: a message and a system message, either possibly absent.
 */
package ru.cyrodor.employee.data.core.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerErrorResponse(
    @Json(name = "message") val message: String?,
    @Json(name = "system_message") val systemMessage: String?,
)
