package ru.cyrodor.employee.ui.feedback.hotline

/**
 * Константы для взаимодействия с горячей линией.
 */
object HotlineConstants {
    /**
     * Телефон горящьей линии
     */
    const val HOTLINE_PHONE = "8 800-000-00-00"

}
