/*
 * Serializes a required list of attachment id strings under attachment_ids.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivilegeFileRemoveDto(
    @Json(name = "attachment_ids")
    val attachmentIds: List<String>,
)
