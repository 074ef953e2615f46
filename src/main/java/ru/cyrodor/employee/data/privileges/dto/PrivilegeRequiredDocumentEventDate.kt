/*
 * Carries an optional minimum event date and an optional error message; either one may be absent.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class PrivilegeRequiredDocumentEventDate(
  @Json(name = "min_date_value") val minDate: LocalDate?,
  @Json(name = "error_message") val errorMessage: String?
)
