/*
 * A named specification entry whose name and value are both required non-null strings.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificationDto(
	@Json(name = "name") val name: String,
	@Json(name = "value") val value: String,
)
