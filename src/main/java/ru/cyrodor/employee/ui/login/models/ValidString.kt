/*
 * Pairs a string with an ErrorManagerError; a null error means none is attached.
 */
package ru.cyrodor.employee.ui.login.models

import ru.cyrodor.employee.core.errors.ErrorManagerError

data class ValidString(val string: String, val error: ErrorManagerError?)
