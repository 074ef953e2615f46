/*
 * Wraps a file input's value with its validity and optional error. NoValue carries no value and is
 * always valid, while FileValue defaults to invalid until told otherwise.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import ru.cyrodor.employee.core.errors.ErrorManagerError

sealed class ValidFileValue(
    open val isValid: Boolean = false,
    open val error: ErrorManagerError? = null
) {
    data class FileValue(
        val value: String?,
        override val isValid: Boolean = false,
        override val error: ErrorManagerError? = null,
    ) : ValidFileValue(isValid, error)

    data object NoValue : ValidFileValue(isValid = true)
}
