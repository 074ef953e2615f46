package ru.cyrodor.employee.core.analytics

/// Тип экрана списка событий
enum class EventsEventClickFrom(val rawValue: String) {
    /// Список событий
    LIST("list"),
    /// Список результатов поиска
    SEARCH("search")
}
