/*
 * Fields data for a document: name, title, description and specifications, all required. title is
 * read from the JSON key subject.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataForFieldsResultDto(
    @Json(name = "name") val name: String,
    @Json(name = "subject") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "specifications") val specifications: Specifications,
)
