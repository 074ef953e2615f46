/*
 * Holds a user's personal data as read from a JSON response: names, birth date, snils and its
 * hash, phone, email and a trusted flag. Every field is required and non-null.
 */
package ru.cyrodor.employee.data.auth.dto.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "first_name") val firstName: String,
    @Json(name = "middle_name") val middleName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "birth_date") val birthDate: String,
    @Json(name = "snils") val snils: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "email") val email: String,
    @Json(name = "trusted") val trusted: Boolean,
    @Json(name = "snils_hash") val snilsHash: String,
)
