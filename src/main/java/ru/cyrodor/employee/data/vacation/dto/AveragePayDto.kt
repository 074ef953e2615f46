/*
 * Holds the average daily pay read from JSON; amount is null when the key is absent or null.
 */
package ru.cyrodor.employee.data.vacation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AveragePayDto(
    @Json(name = "average_pay_day")
    val amount: Double?
)
