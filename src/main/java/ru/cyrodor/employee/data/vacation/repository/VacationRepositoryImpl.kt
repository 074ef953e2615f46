/*
 * Fetches vacation data and average pay through VacationService and turns each outcome into an
 * ApiResponse, so callers never see a thrown exception from the call itself. Both methods follow
 * the same path: switch to the IO dispatcher, run the call, then map a 2xx body to Success. A 2xx
 * with no body, an error response or a caught exception becomes an Error. Error responses are read
 * once, parsed leniently with the Moshi instance taken from Koin, and classified in a fixed
 * priority order.
 */
package ru.cyrodor.employee.data.vacation.repository

import com.squareup.moshi.Moshi

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError.ResError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ServerError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ServerError.ServerResStringError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ServerError.ServerServiceError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ServerError.ServerStringError
import ru.cyrodor.employee.core.errors.ErrorManagerError.ThrowableError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.vacation.dto.AveragePayDto
import ru.cyrodor.employee.data.vacation.dto.VacationData
import ru.cyrodor.employee.data.vacation.service.VacationService
import ru.cyrodor.employee.domain.vacation.repository.VacationRepository

class VacationRepositoryImpl(val service: VacationService) : SuperRepository(),
    VacationRepository {

    /**
     * Result is Success only for a 2xx response with a non-null body, and every other outcome is
     * an Error.
     */
    override suspend fun getVacationData(organizationId: Long): ApiResponse<VacationData> {
        // The blocking service call and the error-body read run on the IO dispatcher rather than
        // the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                val response = service.getVacationData(organizationId)
                if (response.isSuccessful) {
                    // A successful status with a null body, for example a 204, is reported as an
                    // error string carrying the HTTP code.
                    response.body()?.let {
                        ApiResponse.Success(it)
                    } ?: ApiResponse.Error(
                        ServerError.ServerStringError(
                            "empty body!",
                            response.code()
                        )
                    )
                } else {
                    val request = response.raw().request
                    val errorBody = response.errorBody()
                    val code = response.code()

                    // errorBody().string() consumes the body, so it is read exactly once here. A
                    // missing body becomes an empty string, which fails parsing below and leaves
                    // both message fields null.
                    val serverError = errorBody?.string() ?: ""

                    var serverMessage: String? = null
                    val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    val adapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                    var serverMessageKey: String? = null

                    // An unparseable error body leaves the server message unknown
                    try {
                        // The lenient adapter tolerates loosely formed JSON. Any exception,
                        // including on empty input, is swallowed, and systemMessage and message
                        // simply stay null.
                        val serverErrorResponseModel = adapter.fromJson(serverError)

                        serverMessageKey = serverErrorResponseModel?.systemMessage
                        serverMessage = serverErrorResponseModel?.message
                    } catch (ignore: Exception) {
                    }

                    // Extra error data is derived from the HTTP code and the parsed system message
                    // key, and is attached to every server error variant below.
                    val errorExtra = ApiResponse.getErrorExtra(code, serverMessageKey)

                    // The branches are checked in priority order: a service error wins first, then
                    // 413, then a server-supplied message, then the generic coded message. A 413
                    // that is not a service error therefore shows the local "entity too large"
                    // text even when the server sent its own message.
                    if (ApiResponse.isServiceError(request, code, serverMessageKey)) {
                        ApiResponse.Error(
                            ServerServiceError(
                                serverMessage,
                                code,
                                errorExtra
                            )
                        )
                    } else if (code == 413) {
                        ApiResponse.Error(ResError(R.string.error_req_entity_too_large))
                    } else if (serverMessage != null) {
                        // Example: a 500 whose body parses to a non-null message, and which is
                        // neither a service error nor a 413, ends here with that message and code
                        // 500.
                        ApiResponse.Error(
                            ServerStringError(
                                serverMessage,
                                code,
                                errorExtra
                            )
                        )
                    } else {
                        // Fallback when nothing usable was parsed: a string resource formatted
                        // with the numeric code.
                        ApiResponse.Error(
                            ServerResStringError(
                                R.string.error_server_with_code,
                                code,
                                errorExtra
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Timeouts get a dedicated message. SSL handshake failures and unknown hosts share
                // the generic unknown-error text, and any other exception is wrapped as-is.
                when (e) {
                    is SocketTimeoutException -> ApiResponse.Error(ResError(R.string.error_server_timeout))
                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ResError(R.string.error_unknown_exception))
                    else -> ApiResponse.Error(ThrowableError(e))
                }
            }
        }
    }

    /**
     * Same pipeline as getVacationData, applied to the average-pay endpoint.
     */
    override suspend fun getAveragePay(organizationId: Long): ApiResponse<AveragePayDto> {
        return withContext(Dispatchers.IO) {
            try {
                val response = service.getAveragePay(organizationId)
                if (response.isSuccessful) {
                    // A 2xx response without a body becomes an "empty body!" error with the
                    // response code.
                    response.body()?.let {
                        ApiResponse.Success(it)
                    } ?: ApiResponse.Error(
                        ServerError.ServerStringError(
                            "empty body!",
                            response.code()
                        )
                    )
                } else {
                    val request = response.raw().request
                    val errorBody = response.errorBody()
                    val code = response.code()

                    // The error body can be read only once, and a null body becomes an empty
                    // string that makes the parse below fail quietly.
                    val serverError = errorBody?.string() ?: ""

                    var serverMessage: String? = null
                    val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    val adapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                    var serverMessageKey: String? = null

                    // An unparseable error body leaves the server message unknown
                    try {
                        // A parse failure is ignored on purpose, so classification falls through
                        // to the code-based branches.
                        val serverErrorResponseModel = adapter.fromJson(serverError)

                        serverMessageKey = serverErrorResponseModel?.systemMessage
                        serverMessage = serverErrorResponseModel?.message
                    } catch (ignore: Exception) {
                    }

                    val errorExtra = ApiResponse.getErrorExtra(code, serverMessageKey)

                    // The priority order matches getVacationData: service error first, then 413,
                    // then a parsed message, then the generic coded resource.
                    if (ApiResponse.isServiceError(request, code, serverMessageKey)) {
                        ApiResponse.Error(
                            ServerServiceError(
                                serverMessage,
                                code,
                                errorExtra
                            )
                        )
                    } else if (code == 413) {
                        ApiResponse.Error(ResError(R.string.error_req_entity_too_large))
                    } else if (serverMessage != null) {
                        ApiResponse.Error(
                            ServerStringError(
                                serverMessage,
                                code,
                                errorExtra
                            )
                        )
                    } else {
                        ApiResponse.Error(
                            ServerResStringError(
                                R.string.error_server_with_code,
                                code,
                                errorExtra
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Network exceptions map to resource messages, while anything else is carried as a
                // ThrowableError for the caller to inspect.
                when (e) {
                    is SocketTimeoutException -> ApiResponse.Error(ResError(R.string.error_server_timeout))
                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ResError(R.string.error_unknown_exception))
                    else -> ApiResponse.Error(ThrowableError(e))
                }
            }
        }
    }
}
