/*
 * Declares a lookup of payslip documents by id, with insert and full reset.
 */
package ru.cyrodor.employee.data.payslip.cache

import ru.cyrodor.employee.data.payslip.dto.PayslipDocument

interface PayslipCache {
    fun get(payslipId: String): PayslipDocument?
    fun put(document: PayslipDocument)
    fun clear()
}
