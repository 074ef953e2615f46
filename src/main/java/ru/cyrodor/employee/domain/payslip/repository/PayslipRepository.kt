/*
 * Declares the payslip data contract: suspend calls for the list and for one document by id, plus
 * a cache reset.
 */
package ru.cyrodor.employee.domain.payslip.repository

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.payslip.dto.PayslipDocument
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem

interface PayslipRepository {
    suspend fun getPayslipList(): ApiResponse<List<PayslipListItem>?>
    suspend fun getPayslipInfo(id: String): ApiResponse<PayslipDocument?>

    fun clearCache()
}
