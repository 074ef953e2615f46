/*
 * Three constants for how a date is chosen in the order form.
 */
package ru.cyrodor.employee.ui.documents.order.models

enum class Type {
    SINGLE_YEAR, PERIOD_YEAR, PERIOD_DATE
}
