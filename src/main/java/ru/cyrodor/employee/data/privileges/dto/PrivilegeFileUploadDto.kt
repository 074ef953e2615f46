package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The id the server gave an uploaded attachment; the order refers to the file by it.
 */
@JsonClass(generateAdapter = true)
data class PrivilegeFileUploadDto(
    @Json(name = "id")
    val id: String
)
