package ru.cyrodor.employee.core.appUpdateChecker.interfaces

/**
 * Receives text from the update checker when an action is signalled; null when the version file
 * gives none.
 */
fun interface AppUpdateCheckerListener {
    fun onAction(text: String?)
}
