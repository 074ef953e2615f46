/*
 * Restricted-access opening source, home notification or request, as raw strings.
 */
package ru.cyrodor.employee.core.analytics

enum class RestrictedAccessOpenBy(val rawValue: String) {
    HOME_NOTIFICATION("homeNotification"), REQUEST("request");
}
