/*
 * Carries one required order id, read from and written to the JSON key order_id.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivilegeOrderResponseDto(
    @Json(name = "order_id")
    val id: String
)
