/*
 * Ways this filter can close. rawValue is the string sent in events.
 */
package ru.cyrodor.employee.core.analytics

enum class CertHistoryFilterCloseBy(val rawValue: String) {
    BUTTON("button"),
    OUTSIDE("outside"),
    GESTURE("gesture")
}
