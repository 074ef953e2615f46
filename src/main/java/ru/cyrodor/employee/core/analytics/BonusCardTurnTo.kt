/*
 * Card side after a turn. rawValue is the string sent to analytics.
 */
package ru.cyrodor.employee.core.analytics

enum class BonusCardTurnTo(val rawValue: String) {
    FRONT("front"),
    BACK("back")
}
