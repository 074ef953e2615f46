/*
 * A fixed set of two navigation buttons, CLOSE and BACK.
 */
package ru.cyrodor.employee.ui.sharedOrders.model

enum class DocumentNavigationButton {
    CLOSE,
    BACK
}
