/*
 * Lists the order states with their JSON names and gives each a position; canceled takes -1,
 * outside the 0 to 3 run.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json

enum class OrderStatus(
  val position: Int
) {
  @Json(name = "new")
  NEW(0),
  @Json(name = "process")
  PROCESS(1),
  @Json(name = "done")
  DONE(2),
  @Json(name = "archive")
  ARCHIVE(3),
  @Json(name = "canceled")
  CANCELED(-1)
}
