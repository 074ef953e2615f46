/*
 * Optional start and end dates of a vacation period, with a validity check.
 */
package ru.cyrodor.employee.ui.vacation.create.viewModel

import java.time.LocalDate

data class VacationPeriodModel(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
) {

    /**
     * Equal dates fail: 1 May to 1 May is invalid, while 1 May to 14 May passes.
     */
    fun isValid(): Boolean = startDate != null && endDate != null && startDate.isBefore(endDate)
}
