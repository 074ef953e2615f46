/*
 * Payslip document mapped from JSON, with the period held as separate year and month integers.
 * Helpers combine them into a YearMonth or a formatted label.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.Json

import java.time.DateTimeException
import java.time.YearMonth
import java.time.format.DateTimeFormatter

data class PayslipDocument(
    @Json(name = "id")
    val id: String,
    @Json(name = "id_cabinet")
    val organizationId: String,
    @Json(name = "period_month")
    val month: Int,
    @Json(name = "period_year")
    val year: Int,
    @Json(name = "json")
    val payslip: PayslipInfoDto?
) {
    /**
     * Because this is declared in the body rather than the constructor, it is excluded from
     * equals, hashCode and copy.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy/MM")

    /**
     * YearMonth.of throws DateTimeException for a month outside 1..12 or a year out of range. Such
     * values give null.
     */
    fun getPeriodYearMonth(): YearMonth? =
        try {
            YearMonth.of(year, month)
        } catch (e: DateTimeException) {
            null
        }

    /**
     * A month of 13 gives a null period and therefore "unknown".
     */
    fun getPeriodForEvent(): String = getPeriodYearMonth()?.format(formatter) ?: "unknown"
}
