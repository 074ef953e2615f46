/*
 * Retrofit endpoint declarations for vacation data and average pay; each call sends the
 * organization id as the "cabinet" query parameter, and the returned Response keeps non-2xx
 * statuses instead of throwing.
 */
package ru.cyrodor.employee.data.vacation.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.cyrodor.employee.data.vacation.dto.AveragePayDto
import ru.cyrodor.employee.data.vacation.dto.VacationData

interface VacationService {

    @GET("alfa/vacation/v2")
    suspend fun getVacationData(
        @Query("cabinet") organizationId: Long,
    ): Response<VacationData>

    @GET("alfa/average_pay")
    suspend fun getAveragePay(
        @Query("cabinet") organizationId: Long,
    ): Response<AveragePayDto>

}
