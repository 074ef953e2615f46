/*
 * Privilege click targets, each paired with the raw string sent to analytics.
 */
package ru.cyrodor.employee.core.analytics

enum class PrivilegeClick(val rawValue: String) {
    ITEM("item"), HOW_TO_GET("howToGet"), CONDITIONS("conditions");
}
