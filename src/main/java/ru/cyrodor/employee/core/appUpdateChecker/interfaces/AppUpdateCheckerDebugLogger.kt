/*
 * Single-method interface taking a text message, so a lambda can implement it.
 */
package ru.cyrodor.employee.core.appUpdateChecker.interfaces

fun interface AppUpdateCheckerDebugLogger {
    fun log(message: String)
}
