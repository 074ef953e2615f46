package ru.cyrodor.employee.core.analytics

/**
 * rawValue is the logged string; changing it changes reported analytics values.
 */
enum class BonusBurnCloseBy(val rawValue: String) {
    /// Нажатие на крестик
    BUTTON("button"),

    /// Свайп "вниз"
    GESTURE("gesture")
}
