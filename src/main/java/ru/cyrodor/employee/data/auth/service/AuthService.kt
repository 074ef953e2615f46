/*
 * Declares the Retrofit endpoints for phone-based registration, login and token handling, each
 * posting a typed body and returning either an empty Response or AuthUserInfo.
 */
package ru.cyrodor.employee.data.auth.service

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST

import ru.cyrodor.employee.data.auth.dto.body.RefreshTokenRequestBody
import ru.cyrodor.employee.data.auth.dto.body.RegisterUserBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthBody
import ru.cyrodor.employee.data.auth.dto.body.SendAuthCodeBody
import ru.cyrodor.employee.data.auth.dto.body.SendRegisterCodeBody
import ru.cyrodor.employee.data.auth.dto.body.ValidateRegisterCodeBody
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo

interface AuthService {

    @POST("users/validate-phone/")
    suspend fun sendRegisterCode(@Body body: SendRegisterCodeBody): Response<Unit>

    /**
     * Uses the same path as sendRegisterCode, so the two requests differ only in their body type.
     */
    @POST("users/validate-phone/")
    suspend fun validateRegisterCode(@Body body: ValidateRegisterCodeBody): Response<Unit>

    @POST("users/login/")
    suspend fun sendAuthCode(@Body body: SendAuthCodeBody): Response<Unit>

    @POST("users/registration/")
    suspend fun registration(@Body body: RegisterUserBody): Response<AuthUserInfo>

    @POST("users/confirm_phone/")
    suspend fun login(@Body body: SendAuthBody): Response<AuthUserInfo>

    /**
     * This is the one endpoint that does not suspend: it returns a Call, which the caller must
     * execute or enqueue itself.
     */
    @POST("users/token/refresh/")
    fun refreshToken(@Body body: RefreshTokenRequestBody): Call<AuthUserInfo>

    @DELETE("users/token/revoke/")
    suspend fun revokeToken(): Response<Unit>

    companion object {
        // Equals the trailing part of the refresh endpoint path, without the "users/" prefix.
        const val refreshPath = "token/refresh/"
    }
}
