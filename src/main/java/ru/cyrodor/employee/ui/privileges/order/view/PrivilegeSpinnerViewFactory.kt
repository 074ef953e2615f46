/*
 * Picks the view for a spinner input. A privilege type chooser gets PrivilegeTypeSpinnerInputView
 * with the date picker and validation callbacks, and any other spinner gets a plain
 * PrivilegeSpinnerInputView. The result is returned as View, so callers handle both kinds the same
 * way.
 */
package ru.cyrodor.employee.ui.privileges.order.view

import android.content.Context
import android.view.View

import com.google.android.material.datepicker.MaterialDatePicker

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.ui.documents.order.models.ValidValue
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeInput
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeTypeValidationResult

internal object PrivilegeSpinnerViewFactory {

    /**
     * validateInput has the shape of PrivilegeTypeInputValidator.validate without its
     * required-dates map. hintText and enabled are passed through to either view.
     */
    fun getInputView(
        context: Context,
        input: PrivilegeInput.Spinner,
        initValidValue: ValidValue?,
        initDate: LocalDate?,
        validateInput: (KeyValue?, LocalDate?) -> PrivilegeTypeValidationResult,
        onValidChanged: (ValidValue.ValidSelector) -> Unit,
        onDateInputClick: (MaterialDatePicker<Long>) -> Unit,
        onDateChanged: (LocalDate) -> Unit,
    ): View {
        return if (input.isPrivilegeTypeChooser) {
            PrivilegeTypeSpinnerInputView(
                context = context,
                enabled = input.enabled,
                hint = input.hintText,
                initValidValue = initValidValue,
                initDate = initDate,
                data = input.data,
                onDateInputClick = onDateInputClick,
                onValidChanged = onValidChanged,
                validateInput = validateInput,
                onDateChanged = onDateChanged,
            )
        } else {
            // initDate, validateInput, onDateInputClick and onDateChanged are not used on this
            // path, so a plain spinner never shows or checks a date.
            PrivilegeSpinnerInputView(
                context = context,
                hint = input.hintText,
                enabled = input.enabled,
                data = input.data,
                initValidValue = initValidValue,
                onValidChanged = onValidChanged,
            )
        }
    }
}
