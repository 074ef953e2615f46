package ru.cyrodor.employee.core.utilities.helpers

import java.time.LocalDate
import java.time.temporal.Temporal
import java.time.temporal.TemporalUnit
import java.util.Calendar
import java.util.Date
import ru.cyrodor.employee.R

object DateHelper {
    private const val fullDatePattern = "d.MM.yyyy"
    private const val dayMonthPattern = "d.MM"
    private const val dayMonthVerbosePattern = "d\u00A0MMMM"
    private const val fullDateVerbosePattern = "d\u00A0MMMM\u00A0yyyy"
    private const val dayOnlyPattern = "d"

    /**
     * Counts days from now until the first of next month, e.g. 2 on 30 January. Both instants keep
     * the current time of day, so the difference is a whole number of days apart from any
     * daylight-saving shift.
     */
    fun daysCountForNextMonth(): Int {
        val calendarTodayDate = Calendar.getInstance()
        calendarTodayDate.set(
            calendarTodayDate.get(Calendar.YEAR),
            calendarTodayDate.get(Calendar.MONTH),
            calendarTodayDate.get(Calendar.DAY_OF_MONTH)
        )

        val toDate = calendarTodayDate.time

        calendarTodayDate.set(
            calendarTodayDate.get(Calendar.YEAR),
            calendarTodayDate.get(Calendar.MONTH) + 1,
            1
        )

        val fromDate = calendarTodayDate.time

        val diff = fromDate.time - toDate.time

        // Rounded to whole days, so a daylight-saving hour does not change the count: 172,800,000 ms gives 2.
        return Math.round(diff / 86_400_000.0).toInt()
    }

    /**
     * Returns null for a null date. One is subtracted while today's month and day are still before
     * the birth month and day, e.g. born 10.05.1990, checked 01.03.2024 gives 33.
     */
    fun getAge(birthDate: Date?): Int? {
        birthDate ?: return null
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        dob.time = birthDate
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        if (today[Calendar.MONTH] < dob[Calendar.MONTH] ||
            (today[Calendar.MONTH] == dob[Calendar.MONTH] &&
                today[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH])
        )
            age--
        return age
    }

    /**
     * Takes months 1 to 12; 0 and anything else give null, so a Calendar.MONTH value needs one
     * added first.
     */
    fun getMonthNameInPrepositional(monthIndex: Int): Int? = when (monthIndex) {
        1 -> R.string.common_month_prepositional_1
        2 -> R.string.common_month_prepositional_2
        3 -> R.string.common_month_prepositional_3
        4 -> R.string.common_month_prepositional_4
        5 -> R.string.common_month_prepositional_5
        6 -> R.string.common_month_prepositional_6
        7 -> R.string.common_month_prepositional_7
        8 -> R.string.common_month_prepositional_8
        9 -> R.string.common_month_prepositional_9
        10 -> R.string.common_month_prepositional_10
        11 -> R.string.common_month_prepositional_11
        12 -> R.string.common_month_prepositional_12
        else -> null
    }

    /**
     * Steps by one timeUnit from startDate. The list is empty when startDate is after endDate, or
     * equals it without inclusive. Days from 1 Jan to 3 Jan give [1 Jan, 2 Jan], and inclusive
     * adds 3 Jan.
     */
    fun <T> getAllDatesInRange(
        startDate: T,
        endDate: T,
        timeUnit: TemporalUnit,
        inclusive: Boolean = false,
    ): List<T> where T : Temporal, T : Comparable<T> {
        val datesInRange = arrayListOf<T>()

        var currentDate = startDate

        // Iterate from startDate to endDate (endDate itself only when inclusive)
        while (currentDate <= endDate && (currentDate != endDate || inclusive)) {
            // Add the current date to the list
            datesInRange.add(currentDate)

            // Move to the next date by adding the specified time unit (e.g., day, week, month)
            currentDate = currentDate.plus(1, timeUnit) as T
        }

        return datesInRange
    }

    fun getPeriodString(startDate: LocalDate?, endDate: LocalDate?): String? {
        val todayDate = LocalDate.now()

        // With no startDate the result is null even when endDate is set. A lone startDate is
        // always shown with its year.
        val formattedDate = when {
            (startDate != null && endDate != null) -> {
                val pattern = when {
                    // The year is shown when either end falls outside the current year, otherwise
                    // "5.03 - 9.03".
                    startDate.year != todayDate.year || endDate.year != todayDate.year -> fullDatePattern
                    else -> dayMonthPattern
                }
                "${DateConverter.formatDate(startDate, pattern)} - ${DateConverter.formatDate(endDate, pattern)}"
            }
            (startDate != null) -> DateConverter.formatDate(startDate, fullDatePattern)
            else -> null
        }

        return formattedDate
    }

    fun getVerbosePeriodString(startDate: LocalDate?, endDate: LocalDate?): String? {
        val todayDate = LocalDate.now()

        val formattedDate = when {
            (startDate != null && endDate != null) -> {
                // The start is trimmed against the end: just the day within one month ("5 — 9
                // <month>"), day and month across months, full date outside this year.
                val pattern = when {
                    startDate.year != todayDate.year || endDate.year != todayDate.year ->
                        fullDateVerbosePattern
                    startDate.month != endDate.month ->
                        dayMonthVerbosePattern
                    else -> dayOnlyPattern
                }
                val endPattern = when {
                    startDate.year != todayDate.year || endDate.year != todayDate.year ->
                        fullDateVerbosePattern
                    else -> dayMonthVerbosePattern
                }
                "${DateConverter.formatDate(startDate, pattern)} \u2014 ${DateConverter.formatDate(endDate, endPattern)}"
            }
            (startDate != null) -> {
                // A lone start date shows its year only when it is not in the current year.
                val pattern = when {
                    todayDate.year != startDate.year -> fullDateVerbosePattern
                    else -> dayMonthVerbosePattern
                }
                DateConverter.formatDate(startDate, pattern)
            }
            else -> null
        }

        return formattedDate
    }
}
