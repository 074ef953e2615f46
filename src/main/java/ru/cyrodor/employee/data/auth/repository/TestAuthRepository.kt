/*
 * Implements AuthRepository with canned results in place of network calls. Each suspend method
 * waits a fixed delay, builds a successful Retrofit Response locally and turns it into an
 * ApiResponse. Methods returning Unit pass that Response to SafeApiRequestScope.requestEmpty,
 * while login and registration unwrap the body themselves and share an error-mapping path that
 * parses a ServerErrorResponse with Moshi taken from Koin. The send, validate and revoke calls run
 * on Dispatchers.IO and map thrown exceptions to ErrorManagerError values; the other methods run
 * on the caller's dispatcher. The class holds no state, so its methods can be called in any order.
 */
package ru.cyrodor.employee.data.auth.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.LocalDate

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import retrofit2.Response

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.domain.login.repository.AuthRepository

class TestAuthRepository : SuperRepository(), AuthRepository {

    override suspend fun sendRegisterCode(phone: String): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // Suspends for 500 ms without blocking the IO thread, then builds the success
                // Response that requestEmpty converts.
                delay(500)

                val response = Response.success(Unit)
                println("!!! testAuthRepository sendRegisterCode success")
                SafeApiRequestScope.requestEmpty(response)
            } catch (t: Exception) {
                // Exceptions map by type: a socket timeout becomes the server-timeout resource, an
                // SSL handshake or unknown-host failure becomes the unknown-exception resource,
                // and anything else is wrapped as a ThrowableError that keeps the original
                // throwable.
                when (t) {
                    is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(t))
                }
            }
        }
    }

    override suspend fun validateRegisterCode(phone: String, code: String): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                delay(500)

                val response = Response.success(Unit)
                println("!!! testAuthRepository validateRegisterCode success")
                SafeApiRequestScope.requestEmpty(response)
            } catch (t: Exception) {
                // Uses the same exception mapping as sendRegisterCode.
                when (t) {
                    is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(t))
                }
            }
        }
    }

    override suspend fun login(user: AuthUser, confirmType: String, confirmCode: String): ApiResponse<AuthUserInfo> {
        // run only scopes the block. There is no withContext here, so the 500 ms delay happens on
        // the caller's dispatcher, and any exception thrown reaches the caller because there is no
        // catch.
        val response = run {
            delay(500)

            val response = Response.success(AuthUserInfo("userId", "access", "refresh"))
            println("!!! testAuthRepository login success")
            response
        }

        // A successful Response with a non-null body yields Success carrying the AuthUserInfo with
        // its fixed user id and token strings. A null body becomes a ServerStringError tagged with
        // the HTTP code.
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                ApiResponse.Success(body)
            } else {
                ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            }
        } else {
            val request = response.raw().request
            val code = response.code()
            // A missing error body becomes an empty string rather than null, so the parse below
            // always receives a String.
            val errorJson = response.errorBody()?.string() ?: ""
            var message: String? = null
            // Moshi is fetched from the Koin container on each call. The lenient adapter accepts
            // loosely formatted JSON.
            val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
            val adapter: JsonAdapter<ServerErrorResponse> = ServerErrorResponseJsonAdapter(moshi).lenient()
            var systemMessage: String? = null
            // An unparsable error body or a missing message leaves the message null
            try {
                val error = adapter.fromJson(errorJson)
                systemMessage = error?.systemMessage
                message = error?.message!!
            } catch (e: Exception) {
            }
            // errorExtra is computed from the code and systemMessage before branching, so every
            // error variant except the 413 one carries it.
            val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
            // Branch order sets precedence: a service error wins even on 413, a 413 wins over any
            // parsed message, and the generic error-with-code resource applies only when nothing
            // else matches. For example, code 500 with parsed message "x" and no service error
            // gives ServerStringError("x", 500, errorExtra).
            when {
                ApiResponse.isServiceError(request, code, systemMessage) ->
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerServiceError(message, code, errorExtra))
                code == 413 ->
                    ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
                message != null ->
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError(message, code, errorExtra))
                else ->
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, code, errorExtra))
            }
        }
    }

    override suspend fun sendLoginCode(user: AuthUser, codeType: CodeType): ApiResponse<Unit> {
        // The delay runs on the caller's dispatcher, and the Response goes straight to
        // requestEmpty with no exception mapping here.
        val response = run {
            delay(500)

            val response = Response.success(Unit)
            println("!!! testAuthRepository sendLoginCode success")
            response
        }

        return SafeApiRequestScope.requestEmpty(response)
    }

    override suspend fun registration(user: AuthUser, sex: Gender, birthdate: LocalDate, email: String, code: String): ApiResponse<AuthUserInfo> {
        val response = run {
            delay(500)

            val response = Response.success(AuthUserInfo("userId", "access", "refresh"))
            println("!!! testAuthRepository registration success")
            response
        }

        // Uses the same body check and error mapping as login, with the HTTP code held in
        // responseCode.
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                ApiResponse.Success(body)
            } else {
                ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            }
        } else {
            val request = response.raw().request
            val responseCode = response.code()
            val errorJson = response.errorBody()?.string() ?: ""
            var message: String? = null
            val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
            val adapter: JsonAdapter<ServerErrorResponse> = ServerErrorResponseJsonAdapter(moshi).lenient()
            var systemMessage: String? = null
            // An unparsable error body or a missing message leaves the message null
            try {
                val error = adapter.fromJson(errorJson)
                systemMessage = error?.systemMessage
                message = error?.message!!
            } catch (e: Exception) {
            }
            val errorExtra = ApiResponse.getErrorExtra(responseCode, systemMessage)
            when {
                ApiResponse.isServiceError(request, responseCode, systemMessage) ->
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerServiceError(message, responseCode, errorExtra))
                responseCode == 413 ->
                    ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
                message != null ->
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError(message, responseCode, errorExtra))
                else ->
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, responseCode, errorExtra))
            }
        }
    }

    /**
     * This is not a suspend function, so it returns at once, with no delay or dispatcher switch.
     * The result is always a Success with the same fixed user id and tokens as login.
     */
    override fun refreshToken(accessToken: String, refreshToken: String): ApiResponse<AuthUserInfo> {
        println("!!! testAuthRepository token refreshed")
        return ApiResponse.Success(AuthUserInfo("userId", "access", "refresh"))
    }

    override suspend fun revokeToken(): ApiResponse<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                // Waits 2000 ms on Dispatchers.IO, four times the delay of the other methods,
                // before producing the success Response.
                delay(2000)

                val response = Response.success(Unit)
                SafeApiRequestScope.requestEmpty(response)
            } catch (t: Exception) {
                // Exceptions map the same way as in sendRegisterCode.
                when (t) {
                    is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(t))
                }
            }
        }
    }
}
