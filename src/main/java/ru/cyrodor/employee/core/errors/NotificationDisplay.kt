/*
 * Shows a message to the user, given its source error and an optional action.
 */
package ru.cyrodor.employee.core.errors

interface NotificationDisplay {
    fun showNotification(message: String, error: ErrorManagerError, action: (() -> Unit)?)
}
