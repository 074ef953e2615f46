/*
 * Four support entry points, each mapped to a camelCase raw analytics string.
 */
package ru.cyrodor.employee.core.analytics

enum class SupportOpenFrom(val rawValue: String) {
    AUTH("auth"), AUTH_FAIL("authFail"), MAIN("main"), PINCODE("pincode");
}
