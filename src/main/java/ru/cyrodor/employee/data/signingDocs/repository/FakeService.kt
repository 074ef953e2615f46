/*
 * Declares a Retrofit endpoint that streams one fixed PDF file, resolved against the client's base
 * URL.
 */
package ru.cyrodor.employee.data.signingDocs.repository

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming

interface FakeService {
    @GET("Test%20PDF-8mb.pdf")
    @Streaming
    suspend fun get(): Response<ResponseBody>
}
