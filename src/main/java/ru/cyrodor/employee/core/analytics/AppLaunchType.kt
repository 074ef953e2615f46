package ru.cyrodor.employee.core.analytics

/// Способ запуска приложения (значение для аналитики)
enum class AppLaunchType(val rawValue: String) {
    /// Обычный запуск приложения пользователем
    BY_USER("byUser"),
    /// Переход в приложение по Deeplink-ссылке
    BY_LINK("byLink"),
    /// Переход в приложение по Push-уведомлению
    BY_PUSH("byPush");
}
