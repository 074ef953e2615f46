/*
 * Places where caller ID activation can start, with their analytics strings.
 */
package ru.cyrodor.employee.core.analytics

enum class PhonebookCallerIdActivateFrom(val rawValue: String) {
    HOME_NOTIFICATION("homeNotification"),
    PROFILE("profile")
}
