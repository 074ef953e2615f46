/*
 * Result of validating a privilege type pick. OnlySpinner holds just the selected item, and
 * SpinnerWithDate also carries the chosen date and an optional error text; each has its own
 * validity flag.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.KeyValue

sealed class PrivilegeTypeValidationResult(open val isValid: Boolean) {

    class OnlySpinner(
        override val isValid: Boolean,
        val spinnerValue: KeyValue?,
    ) : PrivilegeTypeValidationResult(isValid)

    class SpinnerWithDate(
        override val isValid: Boolean,
        val spinnerValue: KeyValue?,
        val dateValue: LocalDate?,
        val errorMessage: String? = null,
    ) : PrivilegeTypeValidationResult(isValid)
}
