/*
 * Pairs a phone number with a code to check, as the JSON keys "phone" and "code".
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateRegisterCodeBody(
    @Json(name = "phone") val phone: String,
    @Json(name = "code") val code: String,
)
