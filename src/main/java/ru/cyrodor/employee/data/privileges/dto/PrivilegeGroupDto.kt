package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A privileges group as the server lists it. image is a link to the group's icon; a relative one
 * is resolved against the server's media path by the image loader.
 */
@JsonClass(generateAdapter = true)
data class PrivilegeGroupDto(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: String,
)
