/*
 * Exposes the organization list with beginner links to callers by forwarding straight to the
 * repository, adding no transformation or error handling of its own.
 */
package ru.cyrodor.employee.domain.beginner.usecase

import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.beginner.repository.BeginnerRepository

class BeginnerUseCase(val repository: BeginnerRepository) {

    /** Загрузить список организаций со ссылкой для новичков */
    suspend fun getOrganizations(): ApiResponse<List<OrganizationWithBeginnerUrl>> = repository.getOrganizationList()
}
