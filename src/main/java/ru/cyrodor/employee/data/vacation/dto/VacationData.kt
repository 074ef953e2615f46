/*
 * Holds vacation info from JSON: the list of periods and the remaining days, each null when
 * missing.
 */
package ru.cyrodor.employee.data.vacation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VacationData(
    @Json(name = "periods")
    val periods: List<VacationPeriod>?,
    @Json(name = "remaining_days")
    val remainingDays: Int?,
)
