/*
 * Pairs an id with a display title, read from the JSON keys id and title.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyValue(
  val id: String,
  val title: String
) {
  companion object {
    val empty = KeyValue("", "")
  }
}
