/*
 * Common base for payslip list rows; type is the id that tells row kinds apart.
 */
package ru.cyrodor.employee.ui.payslip.model

sealed interface PayslipListItem{
    val type: Int
}
