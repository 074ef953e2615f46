/*
 * Describes an order payload for Moshi, where type and comment may be null.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists are required, though they may be empty.
 */
@JsonClass(generateAdapter = true)
data class PrivilegeOrder(
    @Json(name = "order_type") val orderType: String?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "specifications") val specifications: List<OrderSpecification>,
    @Json(name = "attachment_ids") val attachments: List<String>
)
