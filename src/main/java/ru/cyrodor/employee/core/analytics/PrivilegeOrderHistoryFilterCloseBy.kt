/*
 * Order-history filter closed by button or from outside, as raw strings.
 */
package ru.cyrodor.employee.core.analytics

enum class PrivilegeOrderHistoryFilterCloseBy(val rawValue: String) {
    BUTTON("button"), OUTSIDE("outside");
}
