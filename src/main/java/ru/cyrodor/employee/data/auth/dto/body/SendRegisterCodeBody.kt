/*
 * Request body holding only a phone number, serialized as {"phone": ...}.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendRegisterCodeBody(
    @Json(name = "phone") val phone: String,
)
