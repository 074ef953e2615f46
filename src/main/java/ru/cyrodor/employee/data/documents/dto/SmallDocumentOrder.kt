/*
 * Summarises a document order as an id, an unread flag and an order type, with a generated Moshi
 * adapter.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmallDocumentOrder(
	@Json(name = "id") val guid: String,
	@Json(name = "unread") val unread: Boolean,
	@Json(name = "order_type") val orderType: OrderType,
)
