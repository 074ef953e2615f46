/*
 * Privilege opened from main or group, each with its raw analytics string.
 */
package ru.cyrodor.employee.core.analytics

enum class PrivilegeFrom(val rawValue: String) {
    MAIN("main"), GROUP("group");
}
