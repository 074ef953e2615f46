/*
 * Three origins (auth, profile, start), each mapped to its raw analytics string.
 */
package ru.cyrodor.employee.core.analytics

enum class PinCodeBiometyFrom(val rawValue: String) {
    AUTH("auth"), PROFILE("profile"), START("start");
}
