package ru.cyrodor.employee.core.analytics

/**
 * Direction of the search period change; rawValue is the logged string.
 */
enum class EventsSearchPeriodClickPeriod(val rawValue: String) {
    /// Предыдущий период поиска
    PREVIOUS("previous"),
    /// Следующий период поиска
    NEXT("next")
}
