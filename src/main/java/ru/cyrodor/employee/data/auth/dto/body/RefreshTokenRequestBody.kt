/*
 * Holds the access and refresh tokens sent as a JSON object with snake_case keys; both default to
 * null.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequestBody(
    @param:Json(name = "access_token")
    val accessToken: String? = null,
    @param:Json(name = "refresh_token")
    val refreshToken: String? = null,
)
