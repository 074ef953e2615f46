/*
 * Thin pass-through: each method hands its organization id straight to the injected
 * VacationRepository and returns that repository's ApiResponse unchanged.
 */
package ru.cyrodor.employee.domain.vacation.useCase

import ru.cyrodor.employee.domain.vacation.repository.VacationRepository

class VacationUseCase(val repository: VacationRepository) {

    suspend fun getVacationData(organizationId: Long) = repository.getVacationData(organizationId)

    suspend fun getAveragePay(organizationId: Long) = repository.getAveragePay(organizationId)

}
