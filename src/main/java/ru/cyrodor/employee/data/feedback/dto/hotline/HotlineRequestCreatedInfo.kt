/*
 * Wraps a single required Long id read from the JSON key id.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotlineRequestCreatedInfo(
    @Json(name = "id") val id: Long
)
