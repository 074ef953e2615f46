package ru.cyrodor.employee.core.analytics

/// Период на списке событий
enum class EventsPeriodClickPeriod(val rawValue: String) {
    /// События в ближащее время
    SOON("soon"),
    /// События сегодня
    TODAY("today"),
    /// События завтра
    TOMORROW("tomorrow"),
    /// События на две недели
    TWO_WEEKS("twoWeeks")
}
