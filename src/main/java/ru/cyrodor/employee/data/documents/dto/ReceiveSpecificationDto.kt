/*
 * Holds one specification entry read from JSON by Moshi: a required title with an optional
 * specification type and value.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.cyrodor.employee.data.privileges.dto.SpecificationType

@JsonClass(generateAdapter = true)
data class ReceiveSpecificationDto(
    @Json(name = "title")
    val title: String,
    @Json(name = "specification_type")
    val specificationType: SpecificationType?,
    @Json(name = "value")
    val value: String?,
)
