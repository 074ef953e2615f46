/*
 * Source of organizations, each paired with a beginner URL, fetched in one suspend call and
 * wrapped in ApiResponse.
 */
package ru.cyrodor.employee.domain.beginner.repository

import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl
import ru.cyrodor.employee.data.core.service.ApiResponse

interface BeginnerRepository {

    /**
     * Получение списка организаций
     * @see ApiResponse
     * @see OrganizationWithBeginnerUrl
     */
    suspend fun getOrganizationList(): ApiResponse<List<OrganizationWithBeginnerUrl>>
}
