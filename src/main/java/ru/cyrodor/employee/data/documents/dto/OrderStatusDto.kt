/*
 * Holds one order status as Moshi reads it from JSON: required titles, three flags and a
 * comparison status, plus an optional description, cancel flag and creatio status.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds the adapter for this class by its name, OrderStatusDtoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class OrderStatusDto(
    @Json(name = "title")
    val title: String,
    @Json(name = "history_title")
    val historyTitle: String,
    @Json(name = "description")
    val description: StatusDescription?,
    @Json(name = "waiting_for_user")
    val waitingForUser: Boolean,
    @Json(name = "unread")
    val unread: Boolean,
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "can_cancel")
    val canCancel: Boolean?,
    @Json(name = "creatio_status")
    val creatioStatus: String?,
    @Json(name = "comparison_status_name")
    val status: OrderStatus,
)
