/*
 * Models the outcome of an API call as Success with data or Error with an ErrorManagerError, built
 * from Retrofit responses. create and createEmpty handle success themselves and pass every
 * unsuccessful response to processErrorResponse. That function parses the error body with a
 * lenient Moshi adapter, adds extra data from getErrorExtra, and lets isServiceError choose
 * between a service error and the status-based fallbacks. getOr unwraps a result.
 */
package ru.cyrodor.employee.data.core.service

import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.AlfaCabinetError
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.errors.ServerErrorExtra

/**
 * Declaring T as out lets Error, typed ApiResponse<Nothing>, stand in for an ApiResponse of any
 * type.
 */
sealed class ApiResponse<out T> {
    companion object {
        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val data = response.body()
                // A successful call with a null body is reported as an error carrying "empty
                // body!" and the status code, never as Success.
                if (data != null) {
                    Success(data)
                } else {
                    Error(
                        ErrorManagerError.ServerError.ServerStringError(
                            "empty body!", response.code()
                        )
                    )
                }
            } else {
                val request = response.raw().request
                val errorBody = response.errorBody()
                val responseCode = response.code()

                processErrorResponse(request, errorBody, responseCode)
            }
        }

        /**
         * Any successful status yields Success(Unit), even when the body is absent.
         */
        fun createEmpty(response: Response<Unit>): ApiResponse<Unit> {
            return if (response.isSuccessful) {
                Success(Unit)
            } else {
                val request = response.raw().request
                val errorBody = response.errorBody()
                val responseCode = response.code()

                processErrorResponse(request, errorBody, responseCode)
            }
        }

        fun <T> processErrorResponse(
            request: Request,
            responseBody: ResponseBody?,
            responseCode: Int
        ): ApiResponse<T> {
            // The body is consumed here, so it must not have been read before this call; a null
            // body becomes an empty string.
            val bodyString = responseBody?.string().orEmpty()

            var serverMessage: String? = null
            var systemMessage: String? = null

            val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
            val errorResponseAdapter = ServerErrorResponseJsonAdapter(moshi).lenient()

            try {
                val errorResponse = errorResponseAdapter.fromJson(bodyString)
                systemMessage = errorResponse?.systemMessage
                // A missing message makes !! throw, and the inner catch converts that to null,
                // leaving serverMessage as the parsed message or null.
                serverMessage = try {
                    errorResponse?.message!!
                } catch (e: Exception) {
                    null
                }
            } catch (e: Exception) {
                // Body is not a server error response; generic errors are used below
            }

            val errorExtra = getErrorExtra(responseCode, systemMessage)
            // Service errors win over every other rule, and the getErrorExtra result is attached
            // here as well as in the string-error branches.
            return if (isServiceError(request, responseCode, systemMessage)) {
                Error(
                    ErrorManagerError.ServerError.ServerServiceError(
                        error = serverMessage,
                        responseCodeId = responseCode,
                        extraData = errorExtra
                    )
                )
            } else {
                // Example: a 502 with no parsable message gives
                // ServerResStringError(error_server_with_code, 502). A 413 always gives the
                // entity-too-large resource, without a response code.
                when (responseCode) {
                    HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> Error(
                        ErrorManagerError.ResError(R.string.error_req_entity_too_large)
                    )
                    else -> {
                        if (serverMessage != null)
                            Error(
                                ErrorManagerError.ServerError.ServerStringError(
                                    error = serverMessage,
                                    responseCodeId = responseCode,
                                    extraData = errorExtra
                                )
                            )
                        else Error(
                            ErrorManagerError.ServerError.ServerResStringError(
                                errorStringId = R.string.error_server_with_code,
                                responseCodeId = responseCode,
                                extraData = errorExtra
                            )
                        )
                    }
                }
            }
        }

        /**
         * A 401 counts only when the request carried an Authorization header, so a 401 on a
         * request without one falls through to ordinary errors. A 410 always counts, a 403 counts
         * only with system message UNVERIFIED_USER, and any other code does not count.
         */
        fun isServiceError(request: Request, responseCode: Int, systemMessage: String?): Boolean {
            return when (responseCode) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> request.headers.names().contains(
                    "Authorization"
                )
                HttpURLConnection.HTTP_GONE -> true
                HttpURLConnection.HTTP_FORBIDDEN -> systemMessage == "UNVERIFIED_USER"
                else -> false
            }
        }

        /**
         * Only the pair 404 and ALFA_CABINET_NOT_FOUND produces extra data; a 404 with any other
         * system message, or none, gets null.
         */
        fun getErrorExtra(responseCode: Int, systemMessage: String?): ServerErrorExtra? {
            return when {
                responseCode == HttpURLConnection.HTTP_NOT_FOUND &&
                        systemMessage == "ALFA_CABINET_NOT_FOUND" -> AlfaCabinetError
                else -> null
            }
        }
    }

    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Error(val errorManagerError: ErrorManagerError) : ApiResponse<Nothing>()

    /**
     * Returns the data of a Success. For an Error it runs action with the error and returns null;
     * the default action does nothing.
     */
    fun getOr(
        action: (ErrorManagerError) -> Unit = {}
    ): T? {
        return when (this) {
            is Success -> data
            is Error -> {
                action(errorManagerError)
                null
            }
        }
    }
}
