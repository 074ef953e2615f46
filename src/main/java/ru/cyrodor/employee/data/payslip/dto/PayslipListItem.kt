/*
 * Maps one payslip list entry from its JSON keys onto typed fields, and turns the separate month
 * and year numbers into a calendar month, giving null instead of throwing when the pair is not a
 * valid date, for example month 13.
 */
package ru.cyrodor.employee.data.payslip.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.DateTimeException
import java.time.YearMonth

@JsonClass(generateAdapter = true)
data class PayslipListItem(
    @Json(name = "id")
    val id: String,
    @Json(name = "id_cabinet")
    val organizationId: String,
    @Json(name = "cabinet_human")
    val organizationName: String,
    @Json(name = "period_month")
    val month: Int,
    @Json(name = "period_year")
    val year: Int,
) {
    val periodYearMonth: YearMonth?
        get() {
            return try {
                YearMonth.of(year, month)
            } catch (_: DateTimeException) {
                null
            }
        }
}
