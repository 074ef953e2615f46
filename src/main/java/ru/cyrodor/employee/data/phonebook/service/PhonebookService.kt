/*
 * Declares a Retrofit GET endpoint that fetches phonebook changes since a given date, or
 * everything when the date is null.
 */
package ru.cyrodor.employee.data.phonebook.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.cyrodor.employee.data.phonebook.dto.PhonebookSyncDto

interface PhonebookService {
    @GET("phone_book/synchronize")
    suspend fun syncPhonebook(@Query("last_updated_date") lastUpdated: String? = null): Response<PhonebookSyncDto>
}
