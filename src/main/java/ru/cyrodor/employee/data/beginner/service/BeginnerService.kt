/*
 * Retrofit suspend call that GETs users/novice; the full Response lets callers check the HTTP
 * status.
 */
package ru.cyrodor.employee.data.beginner.service

import retrofit2.Response
import retrofit2.http.GET

import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl

interface BeginnerService {
    @GET("users/novice")
    suspend fun getBeginnerOrganizations(): Response<List<OrganizationWithBeginnerUrl>>
}
