/*
 * Retrofit endpoint that POSTs a push token as a JSON body. It returns the raw Response so the
 * repository can inspect the status and error body.
 */
package ru.cyrodor.employee.data.push

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PushService {

    @POST("pushes/register/")
    suspend fun registerToken(@Body body: PushIdBody): Response<Unit>

}
