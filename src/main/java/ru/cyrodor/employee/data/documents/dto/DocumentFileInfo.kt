/*
 * Holds one file's id, name and size, read from the JSON keys id, filename and size.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentFileInfo(
  @Json(name = "id") val fileId: String,
  @Json(name = "filename") val filename: String,
  @Json(name = "size") val size: Int
)
