package ru.cyrodor.employee.core.analytics

/// Тип просматриваемого ресурса
enum class EventsEventResourceClickType(val rawValue: String) {
    /// Загружаемое изображение
    PHOTO("photo"),
    // Загружаемый видео-файл
    VIDEO("video")
}
