/*
 * Holds one chosen period: single-year start and end entries, start and end date entries with
 * their LocalDate values, and a Type. Each field defaults to an empty entry, today's date, or
 * SINGLE_YEAR.
 */
package ru.cyrodor.employee.ui.documents.order.models

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.KeyValue

data class DatePeriod(
        val singleYearStart: KeyValue = KeyValue.empty,
        val singleYearEnd: KeyValue = KeyValue.empty,
        val startDate: KeyValue = KeyValue.empty,
        val endDate: KeyValue = KeyValue.empty,
        val startDateValue: LocalDate = LocalDate.now(),
        val endDateValue: LocalDate = LocalDate.now(),
        val type: Type = Type.SINGLE_YEAR,
)
