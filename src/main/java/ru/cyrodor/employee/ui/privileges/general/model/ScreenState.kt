package ru.cyrodor.employee.ui.privileges.general.model

/**
 * Состояние экрана Привилегий
 */
enum class ScreenState {
    /** Состояние по умолчанию */
    DEFAULT,

    /** Режим поиска */
    SEARCH
}
