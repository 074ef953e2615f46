/*
 * Defines a contract to publish errors and expose them to collectors as a SharedFlow.
 */
package ru.cyrodor.employee.core.errors

import kotlinx.coroutines.flow.SharedFlow

interface ErrorManager {
    fun showError(error: ErrorManagerError)
    val errors: SharedFlow<ErrorManagerError>
}
