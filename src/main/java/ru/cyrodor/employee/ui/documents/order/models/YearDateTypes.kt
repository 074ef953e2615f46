/*
 * Two constants telling the start year apart from the end year.
 */
package ru.cyrodor.employee.ui.documents.order.models

enum class YearDateTypes {
    START_YEAR, END_YEAR
}
