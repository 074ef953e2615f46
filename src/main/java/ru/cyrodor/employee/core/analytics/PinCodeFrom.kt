/*
 * Same three origins as PinCodeBiometyFrom, each carrying its raw analytics string.
 */
package ru.cyrodor.employee.core.analytics

enum class PinCodeFrom(val rawValue: String) {
    AUTH("auth"), PROFILE("profile"), START("start");
}
