/*
 * Holds the order id returned under the JSON key order_id.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderCreatedResult(
  @Json(name = "order_id") val orderId: String
)
