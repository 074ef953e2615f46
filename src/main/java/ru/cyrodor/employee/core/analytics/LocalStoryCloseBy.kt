package ru.cyrodor.employee.core.analytics

/// Источник действия закрытия Story
enum class LocalStoryCloseBy(val rawValue: String) {
    /// Нажатие кнопки в правом верхнем углу
    BUTTON("button"),
    /// Закрытие Story по собственному таймеру (прогресс бар)
    TIMER("timer"),
    /// Нажатие для перехода к следующей странице
    NEXT_PAGE_CLICK("nextPageClick")
}
