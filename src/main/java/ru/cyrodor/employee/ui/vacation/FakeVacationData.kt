/*
 * Holds a fixed, in-memory list of three vacation history entries, each with a title, a date and a
 * status.
 */
package ru.cyrodor.employee.ui.vacation

import java.time.LocalDate
import ru.cyrodor.employee.ui.vacation.history.model.VacationListItem
import ru.cyrodor.employee.ui.vacation.history.model.VacationStatus

object FakeVacationData {

    /**
     * Entries are ordered by date, newest first; the last two share one date but differ in status.
     */
    val docs = listOf(
        VacationListItem(
            "Заявление на отпуск",
            LocalDate.of(2023, 4, 27),
            VacationStatus.IN_PROGRESS
        ),
        VacationListItem(
            "Заявление на перенос отпуска на 18 августа 2022",
            LocalDate.of(2022, 6, 25),
            VacationStatus.APPROVED
        ),
        VacationListItem(
            "Заявление на отпуск",
            LocalDate.of(2022, 6, 25),
            VacationStatus.REJECTED
        )
    )


}
