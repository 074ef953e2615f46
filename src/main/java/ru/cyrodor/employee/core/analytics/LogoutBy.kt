package ru.cyrodor.employee.core.analytics

/// Действия при логауте пользователя
enum class LogoutBy(val rawValue: String) {
    /// Нажатие на кнопку "Выйти из аккаунта"
    BUTTON("button"),
    /// Разлогин по запросу с сервера
    SERVER("server")
}
