/*
 * Holds a single required JSON boolean, can_order_benefit.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanOrderPrivilegeDto(
    @Json(name = "can_order_benefit")
    val canOrderBenefit: Boolean,
)
