/*
 * Carries the start and end option lists and two dates. These default to empty lists and today's
 * date.
 */
package ru.cyrodor.employee.ui.documents.order.models

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.KeyValue

data class DatePeriodData(
    val startDates: List<KeyValue> = emptyList(),
    val endDates: List<KeyValue> = emptyList(),
    val startDate: LocalDate = LocalDate.now(),
    val endDate: LocalDate = LocalDate.now()
)
