/*
 * Forwards each payslip request to the injected PayslipRepository and returns its ApiResponse
 * unchanged, with no caching, mapping or error handling here.
 */
package ru.cyrodor.employee.domain.payslip.usecase

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.payslip.dto.PayslipDocument
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem
import ru.cyrodor.employee.domain.payslip.repository.PayslipRepository

class PayslipUseCase(
    private val payslipRepository: PayslipRepository
) {
    suspend fun getPayslipList(): ApiResponse<List<PayslipListItem>?> {
        return payslipRepository.getPayslipList()
    }

    suspend fun getPayslipInfo(id: String): ApiResponse<PayslipDocument?> {
        return payslipRepository.getPayslipInfo(id)
    }

    /**
     * The name says saved data, but the only effect here is the repository's clearCache.
     */
    fun clearSavedData() {
        payslipRepository.clearCache()
    }
}
