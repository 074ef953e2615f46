package ru.cyrodor.employee.data.profile.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An organisation cabinet of the user (GET alfa/cabinets). The id is the value other calls take
 * as their cabinet parameter.
 */
@JsonClass(generateAdapter = true)
data class OrganizationCabinet(
    @Json(name = "id") val id: Long,
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String?
)
