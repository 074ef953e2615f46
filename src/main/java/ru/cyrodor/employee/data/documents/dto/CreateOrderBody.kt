/*
 * Request body for creating an order: an order type, an optional comment and a list of
 * specifications.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderBody(
    @Json(name = "order_type") val orderType: OrderType,
    @Json(name = "comment") val comment: String?,
    @Json(name = "specifications") val specifications: List<SpecificationDto>,
)
