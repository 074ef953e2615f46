/*
 * Shows an ErrorManagerError through ErrorManager.showError only if its SingleEvent was not yet
 * handled; reading the content marks it handled, so each event is shown at most once.
 */
@file:JvmName("SingleEventKt")

package ru.cyrodor.employee.core.utilities

import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError

@Deprecated("use with extension instead", ReplaceWith("errorManager.processEventError(event)"))
fun processEventError(errorEvent: SingleEvent<ErrorManagerError>, errorManager: ErrorManager) {
    errorEvent.contentIfNotHandled?.let { errorManager.showError(it) }
}

fun ErrorManager.processEventError(errorEvent: SingleEvent<ErrorManagerError>) {
    errorEvent.contentIfNotHandled?.let { showError(it) }
}

fun ErrorManager.processSingleEventError(errorEvent: ErrorManagerError) {
    // A fresh wrapper is never handled, so the error is always shown.
    SingleEvent(errorEvent).contentIfNotHandled?.let { showError(it) }
}
