/*
 * Request body that Moshi serializes as a JSON object with one push_id field.
 */
package ru.cyrodor.employee.data.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushIdBody(
    @Json(name = "push_id") val pushId: String,
)
