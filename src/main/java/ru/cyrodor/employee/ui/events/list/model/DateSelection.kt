/*
 * Holds an optional start and end date and builds short and verbose period text from both through
 * DateHelper.
 */
package ru.cyrodor.employee.ui.events.list.model

import java.time.LocalDate

import ru.cyrodor.employee.core.utilities.helpers.DateHelper

data class DateSelection(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null
) {
    val displayText: String?
        get() = DateHelper.getPeriodString(startDate, endDate)

    val verboseDisplayText: String?
        get() = DateHelper.getVerbosePeriodString(startDate, endDate)

    fun isDateSelected(): Boolean {
        // Result depends only on startDate: a start without an end still counts as selected.
        return (startDate != null && endDate != null) || startDate != null
    }
}
