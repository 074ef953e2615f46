package ru.cyrodor.employee.ui.privileges.general.model

/**
 * Состояние видимости RecyclerView
 * В зависимости от RecyclerVisibility, RecyclerView может отображать часть контента
 */
enum class RecyclerVisibility {
    /** Отобразить RecyclerView полностью */
    VISIBLE,

    /** Скрыть RecyclerView */
    INVISIBLE,

    /** Отобразить только половину RecyclerView */
    HALF_VISIBLE
}
