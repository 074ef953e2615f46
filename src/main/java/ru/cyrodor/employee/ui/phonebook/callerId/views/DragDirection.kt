/*
 * Lists the axes along which a dragged view's position may change.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.views

enum class DragDirection {
    ALL, VERTICAL, HORIZONTAL
}
