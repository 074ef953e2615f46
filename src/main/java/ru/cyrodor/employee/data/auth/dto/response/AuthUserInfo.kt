/*
 * Holds the user id and the access and refresh tokens read from an authentication response's JSON
 * object.
 */
package ru.cyrodor.employee.data.auth.dto.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthUserInfo(
    @Json(name = "user_id") val userId: String,
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
)
