/*
 * Sends anonymous feedback and returns the server's FeedbackResponseDto wrapped in an ApiResponse,
 * so no error escapes to the caller. A 2xx reply counts as success only if it carries a body. A
 * non-2xx reply is classified from its status code and its parsed error body. Thrown exceptions
 * are mapped by type in the outer catch.
 */
package ru.cyrodor.employee.data.feedback.repository

import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequestAnon
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackResponseDto

internal suspend fun FeedbackRepositoryImpl.sendFeedbackAnonSafe(anon: FeedbackRequestAnon): ApiResponse<FeedbackResponseDto> {
    return try {
        with(SuperRepository.SafeApiRequestScope) {
            val r = feedbackService.sendFeedbackAnon(anon)
            if (r.isSuccessful) {
                // Retrofit leaves body() null for 204 and 205 replies, so a 204 here becomes
                // ServerStringError("empty body!", 204), built without the error extra that the
                // error branch passes.
                r.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(
                    ErrorManagerError.ServerError.ServerStringError(
                        "empty body!",
                        r.code()
                    )
                )
            } else {
                val request = r.raw().request
                // The body is consumed by string() and can be read only once; an I/O failure here
                // is handled by the outer catch, not the parse catch.
                val errorBody = r.errorBody()?.string() ?: ""
                val responseCode = r.code()
                var message: String? = null
                var systemMsg: String? = null
                val serializer = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                try {
                    // lenient() lets the adapter accept loosely formed JSON; a null result, like
                    // an exception, leaves both messages null.
                    ServerErrorResponseJsonAdapter(serializer).lenient().fromJson(errorBody)
                        ?.let {
                            systemMsg = it.systemMessage
                            message = it.message
                        }
                } catch (e: Exception) {
                    // an unparsable error body leaves message and systemMsg unset
                }
                val errExtra = ApiResponse.getErrorExtra(responseCode, systemMsg)
                // This runs before the 413 test, so a response judged a service error keeps the
                // server message even when the request was too large.
                if (ApiResponse.isServiceError(request, responseCode, systemMsg)) {
                    ApiResponse.Error(
                        ErrorManagerError.ServerError.ServerServiceError(
                            message,
                            responseCode,
                            errExtra
                        )
                    )
                } else {
                    // A 413 maps to a fixed resource string and drops any server message: a 413
                    // whose body parses with a message still yields error_req_entity_too_large.
                    if (responseCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                        ApiResponse.Error(
                            ErrorManagerError.ResError(
                                R.string.error_req_entity_too_large
                            )
                        )
                    } else {
                        message?.let {
                            ApiResponse.Error(
                                ErrorManagerError.ServerError.ServerStringError(
                                    it,
                                    responseCode,
                                    errExtra
                                )
                            )
                        } ?: kotlin.run {
                            // Reached when no message was parsed, for example a 502 with an HTML
                            // body; the status code travels with the resource id.
                            ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, responseCode, errExtra))
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // SSL handshake and unknown-host failures share the unknown-exception text; other
        // exceptions, such as a refused connection, are wrapped as ThrowableError.
        when (e) {
            is SocketTimeoutException -> ApiResponse.Error(
                ErrorManagerError.ResError(
                    R.string.error_server_timeout
                )
            )
            is SSLHandshakeException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
            is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
            else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
        }
    }
}
