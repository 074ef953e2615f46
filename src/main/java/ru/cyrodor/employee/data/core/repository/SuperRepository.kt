/*
 * Runs network calls on the IO dispatcher and turns both thrown exceptions and Retrofit responses
 * into ApiResponse values. safeApiRequest invokes a caller block with SafeApiRequestScope as
 * receiver, and the block converts a Response with request or requestEmpty. Anything thrown along
 * the way becomes an ApiResponse.Error. For failed responses, request parses the error body first
 * and then relies on ApiResponse.getErrorExtra and ApiResponse.isServiceError to pick the error
 * kind.
 */
package ru.cyrodor.employee.data.core.repository

import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter

open class SuperRepository {
    suspend inline fun <reified T> safeApiRequest(crossinline block: suspend SafeApiRequestScope.() -> ApiResponse<T>)
            : ApiResponse<T> {
        // The value of the try/catch becomes the result of withContext, so callers get an
        // ApiResponse whether the block returned or threw.
        return withContext(Dispatchers.IO) {
            @Suppress("TooGenericExceptionCaught", "SwallowedException")
            try {
                SafeApiRequestScope.block()
            } catch (e: Exception) {
                // Timeouts map to the timeout string resource, and SSL handshake and unknown-host
                // failures map to the unknown-exception resource. Every other exception is carried
                // as a ThrowableError.
                when (e) {
                    is SocketTimeoutException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_server_timeout)
                    )
                    is SSLHandshakeException,
                    is UnknownHostException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_unknown_exception)
                    )
                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
                }
            }
        }
    }

    object SafeApiRequestScope {
        /**
         * Delegates to ApiResponse.createEmpty, where any successful status becomes Success(Unit)
         * without looking at the body.
         */
        fun requestEmpty(response: Response<Unit>): ApiResponse<Unit> {
            return ApiResponse.createEmpty(response)
        }

        fun <T> request(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val data = response.body()
                // A successful typed call with no body, such as a 204, becomes a ServerStringError
                // with "empty body!" and the status code.
                if (data != null) {
                    ApiResponse.Success(data)
                } else {
                    ApiResponse.Error(
                        ErrorManagerError.ServerError.ServerStringError(
                            "empty body!", response.code()
                        )
                    )
                }
            } else {
                val request = response.raw().request
                val errorBody = response.errorBody()

                val responseCode = response.code()
                // An OkHttp body can be read only once, so this string is the single copy used
                // below; a missing body becomes an empty string.
                val bodyString = errorBody?.string().orEmpty()

                var serverMessage: String? = null
                var systemMessage: String? = null

                val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                val errorResponseAdapter = ServerErrorResponseJsonAdapter(moshi).lenient()

                try {
                    val errorResponse = errorResponseAdapter.fromJson(bodyString)
                    systemMessage = errorResponse?.systemMessage
                    // The !! throws when the parsed response has no message, and the inner catch
                    // turns that into null, so serverMessage is the message or null.
                    serverMessage = try {
                        errorResponse?.message!!
                    } catch (e: Exception) {
                        null
                    }
                } catch (e: Exception) {
                    // Body is not a server error response; generic errors are used below
                }

                // The extra is computed before classification so that both service errors and
                // string errors carry it; for example, a 404 with system message
                // ALFA_CABINET_NOT_FOUND gets AlfaCabinetError.
                val errorExtra = ApiResponse.getErrorExtra(responseCode, systemMessage)
                // Service errors are checked first, so a 401 with an Authorization header, a 410
                // or a matching 403 never reaches the branches below.
                if (ApiResponse.isServiceError(request, responseCode, systemMessage)) {
                    ApiResponse.Error(
                        ErrorManagerError.ServerError.ServerServiceError(
                            error = serverMessage,
                            responseCodeId = responseCode,
                            extraData = errorExtra
                        )
                    )
                } else {
                    when (responseCode) {
                        // A 413 maps to a fixed resource string and ignores any server message in
                        // the body.
                        HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> ApiResponse
                            .Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
                        else -> {
                            // For example, a 500 whose body parsed with a message yields
                            // ServerStringError with that text and 500. Without a message it
                            // yields ServerResStringError with error_server_with_code and 500.
                            if (serverMessage != null)
                                ApiResponse.Error(
                                    ErrorManagerError.ServerError.ServerStringError(
                                        error = serverMessage,
                                        responseCodeId = responseCode,
                                        extraData = errorExtra
                                    )
                                )
                            else ApiResponse.Error(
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
        }
    }
}
