/*
 * Carries a form field's validation result: the entered value plus a validity flag and optional
 * error, defaulting to invalid with no error.
 */
package ru.cyrodor.employee.ui.feedback.core.model

import java.io.File

import ru.cyrodor.employee.core.errors.ErrorManagerError

sealed class ValidValue(
    val isValid: Boolean = false,
    val error: ErrorManagerError? = null
) {
    class StringValue(
        val value: String,
        isValid: Boolean = false,
        error: ErrorManagerError? = null
    ) : ValidValue(isValid, error)
    class FileValue(
        val value: File?,
        isValid: Boolean = false,
        error: ErrorManagerError? = null
    ) : ValidValue(isValid, error)
    class IntValue(
        val value: Int,
        isValid: Boolean = false,
        error: ErrorManagerError? = null
    ) : ValidValue(isValid, error)
    /**
     * NoValue is the only subtype that is valid by default, for elements with nothing to check.
     */
    class NoValue() : ValidValue(true)
}
