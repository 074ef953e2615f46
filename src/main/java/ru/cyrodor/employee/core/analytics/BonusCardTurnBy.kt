package ru.cyrodor.employee.core.analytics

/// Способ переворота видимой стороны карты
enum class BonusCardTurnBy(val rawValue: String) {
    // По нажатию на кнопку
    BUTTON("button"),
    // Жестом
    GESTURE("gesture")
}
