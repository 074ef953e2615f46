package ru.cyrodor.employee.core.analytics

/// Тип экрана заказа справки
enum class CertClickState(val rawValue: String) {
    /// Заказ новой справки
    NEW_ORDER("newOrder"),
    /// Открытие текущего заказа
    OPEN_CURRENT("openCurrent")
}
