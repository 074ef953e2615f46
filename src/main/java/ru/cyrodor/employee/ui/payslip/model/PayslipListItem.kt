package ru.cyrodor.employee.ui.payslip.model

interface PayslipListItem{
    /**
     * Each implementation returns its own resource id, which tells row kinds apart.
     */
    val type: Int
}
