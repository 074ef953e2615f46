/*
 * A fixed set of three button kinds, compared as enum constants.
 */
package ru.cyrodor.employee.ui.sharedOrders.model

enum class ButtonType {
    CANCEL,
    ORDER_MORE,
    NONE
}
