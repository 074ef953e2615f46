/*
 * A topic's numeric id and display text, mapped from JSON "id" and "text".
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotlineTopic(
    @Json(name = "id")
    val id: Int,
    @Json(name = "text")
    val text: String,
)
