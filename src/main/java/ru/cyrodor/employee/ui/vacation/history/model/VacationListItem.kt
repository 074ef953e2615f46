/*
 * Holds one vacation row for the history list: title, creation date and status.
 */
package ru.cyrodor.employee.ui.vacation.history.model

import java.time.LocalDate

data class VacationListItem(
    val title: String,
    val createdOn: LocalDate,
    val status: VacationStatus
)
