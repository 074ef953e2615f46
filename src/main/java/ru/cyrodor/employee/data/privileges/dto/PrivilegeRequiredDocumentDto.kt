/*
 * Holds a privilege type with the list of documents it requires and an optional event-date block;
 * the JSON keys benefit_type and document_list must be present.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivilegeRequiredDocumentDto(
  @Json(name = "benefit_type") val privilegeType: String,
  @Json(name = "document_list") val documentList: List<String>,
  @Json(name = "event_date_info") val dateInfo: PrivilegeRequiredDocumentEventDate?
)
