package ru.cyrodor.employee.core.analytics

/// Type (место открытия экрана)
enum class LocalStoryOpenFrom(val rawValue: String) {
    /// Главный экран приложения
    MAIN("main")
}
