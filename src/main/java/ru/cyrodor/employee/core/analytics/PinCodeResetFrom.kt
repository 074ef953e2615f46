/*
 * Reset causes FORGET and ATTEMPTS_LIMIT, each mapped to a camelCase raw string.
 */
package ru.cyrodor.employee.core.analytics

enum class PinCodeResetFrom(val rawValue: String) {
    FORGET("forget"), ATTEMPTS_LIMIT("attemptsLimit")
}
