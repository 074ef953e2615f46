/*
 * Contract for loading vacation data and average pay for an organization id. Both are suspending
 * calls whose results come wrapped in ApiResponse.
 */
package ru.cyrodor.employee.domain.vacation.repository

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.vacation.dto.AveragePayDto
import ru.cyrodor.employee.data.vacation.dto.VacationData

interface VacationRepository {

    suspend fun getVacationData(organizationId: Long): ApiResponse<VacationData>

    suspend fun getAveragePay(organizationId: Long): ApiResponse<AveragePayDto>
}
