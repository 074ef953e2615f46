/*
 * Decides whether a privilege type selection is acceptable, together with a date when that type
 * requires one. validate runs its checks in order: no item selected, no minimum date for the item,
 * no date chosen, then a date before the minimum. It returns at the first case that applies, so
 * each later check can rely on the values the earlier checks found non-null.
 */
package ru.cyrodor.employee.ui.privileges.order.utils

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.data.privileges.dto.PrivilegeRequiredDocumentEventDate
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeTypeValidationResult

class PrivilegeTypeInputValidator {

    fun validate(
        spinnerItem: KeyValue?,
        selectedDate: LocalDate?,
        requiredDatesMap: Map<String, PrivilegeRequiredDocumentEventDate>,
    ): PrivilegeTypeValidationResult {
        if (spinnerItem == null) {
            return PrivilegeTypeValidationResult.OnlySpinner(
                isValid = false,
                spinnerValue = spinnerItem,
            )
        }
        // The rule is looked up by the item's title, so items that share a title share one date
        // rule.
        val dateForSpinnerItem = requiredDatesMap[spinnerItem.title]
        // A missing entry and an entry without minDate both mean that no date is needed.
        if (dateForSpinnerItem?.minDate == null) {
            return PrivilegeTypeValidationResult.OnlySpinner(
                isValid = true,
                spinnerValue = spinnerItem,
            )
        }
        if (selectedDate == null) {
            return PrivilegeTypeValidationResult.SpinnerWithDate(
                isValid = false,
                spinnerValue = spinnerItem,
                dateValue = selectedDate,
            )
        }
        // isBefore is strict, so a date equal to minDate passes.
        if (selectedDate.isBefore(dateForSpinnerItem.minDate)) {
            return PrivilegeTypeValidationResult.SpinnerWithDate(
                isValid = false,
                spinnerValue = spinnerItem,
                dateValue = selectedDate,
                errorMessage = dateForSpinnerItem.errorMessage,
            )
        }
        return PrivilegeTypeValidationResult.SpinnerWithDate(
            isValid = true,
            spinnerValue = spinnerItem,
            dateValue = selectedDate,
        )
    }
}
