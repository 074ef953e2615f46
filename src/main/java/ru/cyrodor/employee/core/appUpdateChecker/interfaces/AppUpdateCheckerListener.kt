package ru.cyrodor.employee.core.appUpdateChecker.interfaces

/**
 * Receives text from the update checker when an action is signalled.
 */
interface AppUpdateCheckerListener {
    fun onAction(text: String)
}
