/*
 * Fake vacation repository that answers both requests at once with fixed success results and makes
 * no network call. Vacation periods are built relative to the current date, so every call yields
 * dates anchored to the day it runs, in a random order.
 */
package ru.cyrodor.employee.data.vacation.fake

import java.time.LocalDate

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.vacation.dto.AveragePayDto
import ru.cyrodor.employee.data.vacation.dto.VacationData
import ru.cyrodor.employee.data.vacation.dto.VacationPeriod
import ru.cyrodor.employee.domain.vacation.repository.VacationRepository

class FakeVacationRepository : VacationRepository {

    override suspend fun getVacationData(organizationId: Long): ApiResponse<VacationData> {
        // All dates come from LocalDate.now() on each call, and shuffled() puts the six periods in
        // a new order every time, so callers cannot rely on list order.
        val response = VacationData(
            listOf(
                VacationPeriod( LocalDate.now().minusMonths(3) , LocalDate.now().minusMonths(4), 2) ,
                VacationPeriod( LocalDate.now().minusMonths(3) , LocalDate.now().minusMonths(4), 2) ,
                VacationPeriod( LocalDate.now().minusMonths(3) , LocalDate.now().minusMonths(4).plusDays(3), 2) ,
                VacationPeriod( LocalDate.now().plusDays(1) , LocalDate.now().plusDays(10), 2) ,
                VacationPeriod( LocalDate.now().plusMonths(1) , LocalDate.now().plusMonths(2), 2) ,
                VacationPeriod( LocalDate.now().plusMonths(2) , LocalDate.now().plusMonths(3), 2)
            ).shuffled(), 10
        )

        return ApiResponse.Success(response)
    }

    override suspend fun getAveragePay(organizationId: Long): ApiResponse<AveragePayDto> {
        // Always succeeds with the same fixed average pay, whatever the organization id.
        return ApiResponse.Success(AveragePayDto(5000.0))
    }
}
