/*
 * Describes one specification entry with an id, a title, a value type, a SpecificationType and an
 * optional list of KeyValue entries, all read from snake_case JSON keys.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.cyrodor.employee.data.documents.dto.KeyValue

@JsonClass(generateAdapter = true)
data class SpecificationData(
  @Json(name = "id") val id: String,
  @Json(name = "title") val title: String,
  @Json(name = "value_type") val valueType: String,
  @Json(name = "specification_type") val specificationType: SpecificationType,
  @Json(name = "values") val values: List<KeyValue>?
)
