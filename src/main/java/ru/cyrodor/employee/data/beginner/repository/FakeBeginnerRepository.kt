/*
 * Offline BeginnerRepository that waits half a second, then always succeeds with the fixed list
 * from FakeOrganizationData, without using the network.
 */
package ru.cyrodor.employee.data.beginner.repository

import kotlinx.coroutines.delay

import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.beginner.repository.BeginnerRepository

class FakeBeginnerRepository : SuperRepository(), BeginnerRepository {

    override suspend fun getOrganizationList(): ApiResponse<List<OrganizationWithBeginnerUrl>> {
        // Suspends rather than blocks, so callers see a short loading pause.
        delay(500)
        return ApiResponse.Success(FakeOrganizationData.organizationList)
    }

}
