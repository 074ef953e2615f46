package ru.cyrodor.employee.ui.privileges.list.adapters

/** Тип нажатия на привилегию */
enum class PrivilegeClickArea {
    /** При нажатии на корневой викет  */
    ROOT,
    /** При нажатии на кнопку 'Как получить' */
    HOW_TO_GET,
    /** При нажатии на кнопку 'Условия получения' */
    CONDITIONS
}
