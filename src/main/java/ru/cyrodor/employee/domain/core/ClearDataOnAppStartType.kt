package ru.cyrodor.employee.domain.core

/**
 * Действия, которые могут быть совершены при старте приложения
 */
enum class ClearDataOnAppStartType {
    // Не очищать кэш и данные аутентификации
    NONE,

    // Оставить данные аутентификации, но очистить кэш
    KEEP_AUTH,

    // Удалить все данные и кэш
    ALL;

    companion object {
        /**
         * Nothing is cleared at startup unless another action is chosen.
         */
        val default: ClearDataOnAppStartType = NONE
    }
}
