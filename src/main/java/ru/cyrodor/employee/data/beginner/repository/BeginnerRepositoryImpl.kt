/*
 * Fetches the organization list through BeginnerService on the IO dispatcher and turns every
 * outcome into an ApiResponse instead of throwing. A successful reply with a body becomes Success.
 * An empty body, an HTTP error or an exception becomes an Error carrying an ErrorManagerError. For
 * HTTP errors the body is parsed with a lenient server-error adapter to get a message and a system
 * message. Those values then choose among a service error, a size-limit error, a text error and a
 * generic error with the status code.
 */
package ru.cyrodor.employee.data.beginner.repository

import com.squareup.moshi.Moshi

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl
import ru.cyrodor.employee.data.beginner.service.BeginnerService
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.domain.beginner.repository.BeginnerRepository

class BeginnerRepositoryImpl(
    private val beginnerService: BeginnerService
) : SuperRepository(), BeginnerRepository {

    override suspend fun getOrganizationList(): ApiResponse<List<OrganizationWithBeginnerUrl>> =
        withContext(Dispatchers.IO) {
            try {
                val response = beginnerService.getBeginnerOrganizations()
                if (response.isSuccessful) {
                    // A 2xx reply whose body is null is still reported as an error, tagged with
                    // the status code.
                    response.body()?.let { ApiResponse.Success(it) }
                        ?: ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError(
                                error = "empty body!",
                                responseCodeId = response.code()
                            )
                        )
                } else {
                    val request = response.raw().request
                    val rawError = response.errorBody()
                    val code = response.code()

                    // The error body is read once into a string, and a missing body becomes an
                    // empty string. Any parse failure below leaves both messages null.
                    val errorString = rawError?.string().orEmpty()
                    var errorMessage: String? = null
                    var systemMessage: String? = null
                    // Moshi is fetched from the Koin container at call time; lenient() lets the
                    // parser accept loosely formed JSON.
                    val errorFromMoshi =
                        ServerErrorResponseJsonAdapter(KoinJavaComponent.get(Moshi::class.java))
                            .lenient()

                    // Parse exceptions are ignored, so a non-JSON error body falls through to the
                    // code-based branches with both messages null.
                    try {
                        val errorResponse = errorFromMoshi.fromJson(errorString)
                        systemMessage = errorResponse?.systemMessage
                        errorMessage = errorResponse?.message
                    } catch (_: Exception) {
                    }

                    // Computed from the code and system message before any branch is chosen; every
                    // branch except 413 attaches it.
                    val errorExtra = ApiResponse.Companion.getErrorExtra(code, systemMessage)
                    // Branch order sets priority. A service error wins first, then 413, then a
                    // server message, then a generic message with the code. For example, a 413
                    // whose body has a message maps to the too-large resource unless
                    // isServiceError matches first.
                    when {
                        ApiResponse.Companion.isServiceError(request, code, systemMessage) ->
                            ApiResponse.Error(
                                ErrorManagerError.ServerError.ServerServiceError(
                                    error = errorMessage,
                                    responseCodeId = code,
                                    extraData = errorExtra
                                )
                            )

                        code == 413 -> ApiResponse.Error(
                            ErrorManagerError.ResError(R.string.error_req_entity_too_large)
                        )

                        errorMessage != null -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError(
                                error = errorMessage,
                                responseCodeId = code,
                                extraData = errorExtra
                            )
                        )

                        else -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerResStringError(
                                errorStringId = R.string.error_server_with_code,
                                responseCodeId = code,
                                extraData = errorExtra
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // Exceptions from the call or from reading the body are mapped here. TLS handshake
                // and unknown-host failures share one message, timeouts get their own, and
                // anything else is wrapped as it is.
                return@withContext when (ex) {
                    is SSLHandshakeException,
                    is UnknownHostException -> {
                        ApiResponse.Error(
                            ErrorManagerError.ResError(R.string.error_unknown_exception)
                        )
                    }
                    is SocketTimeoutException -> {
                        ApiResponse.Error(
                            ErrorManagerError.ResError(R.string.error_server_timeout)
                        )
                    }
                    else -> {
                        ApiResponse.Error(ErrorManagerError.ThrowableError(ex))
                    }
                }
            }
        }
}
