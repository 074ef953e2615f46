/*
 * Models one vacation span with required start and end dates and an optional day count, and
 * formats it for display. Periods sort by start date and then by end date, so sorting a list of
 * them puts it in date order.
 */
package ru.cyrodor.employee.data.vacation.dto

import android.content.res.Resources
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.network.adapters.date.DateString

@JsonClass(generateAdapter = true)
data class VacationPeriod(
    @Json(name ="date_begin")
    @DateString
    val startDate: LocalDate,
    @Json(name ="date_end")
    @DateString
    val endDate: LocalDate,
    @Json(name ="day")
    val dayCount: Int?,
): Comparable<VacationPeriod> {

    fun getPeriodString(pattern: String= PeriodFormatStr): String {
        val dtf = DateTimeFormatter.ofPattern(pattern)
        // The default pattern leaves the day unpadded but pads the month, and the two dates are
        // joined by an em dash.
        return "${dtf.format(startDate)}\u2014${dtf.format(endDate)}"
    }

    /**
     * The first line is the numbered period label. A second line with the pluralised day count is
     * added only when dayCount is present, and the count serves as both the plural selector and
     * the format argument.
     */
    fun getSubtitleString(index: Int, resources: Resources): String {
        val subtitle = StringBuilder()
        subtitle.append(resources.getString(R.string.vacation_period_count, index))
        if (dayCount != null) {
            subtitle.append("\n")
            subtitle.append(
                resources.getQuantityString(
                    R.plurals.common_days_plurals,
                    dayCount,
                    dayCount
                )
            )
        }
        return subtitle.toString()
    }

    fun isPeriodPassed(): Boolean {
        // Uses the device's current date in its default zone, so a period ending today does not
        // count as passed yet.
        return LocalDate.now().isAfter(endDate)
    }

    override fun compareTo(other: VacationPeriod): Int {
        if(startDate != other.startDate) return startDate.compareTo(other.startDate)
        if(endDate != other.endDate) return endDate.compareTo(other.endDate)
        return 0
    }

    companion object{
        private const val PeriodFormatStr = "d.MM.yyyy"
    }
}
