/*
 * Terms click origins, auth, support or profile, each with a raw string.
 */
package ru.cyrodor.employee.core.analytics

enum class TermsClickFrom(val rawValue: String) {
    AUTH("auth"), SUPPORT("support"), PROFILE("profile")
}
