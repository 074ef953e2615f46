/*
 * Lists the states of a vacation request, each with an uppercase Russian label for display.
 */
package ru.cyrodor.employee.ui.vacation.history.model

enum class VacationStatus {
    SIGNED, IN_PROGRESS, APPROVED, REJECTED;

    /**
     * The when covers every constant, so adding a constant will not compile until it gets a label
     * here.
     */
    val string: String
        get() = when (this) {
            SIGNED -> "ПОДПИСАНО"
            IN_PROGRESS -> "В РАБОТЕ"
            APPROVED -> "ОДОБРЕНО"
            REJECTED -> "ОТКЛОНЕНО"
        }
}
