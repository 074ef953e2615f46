/*
 * Marks a hotline request as read on the server and turns every outcome into an ApiResponse
 * instead of throwing. A 2xx status gives Success(Unit). Any other status has its error body
 * parsed for a message and a system message, which then pick one of four error kinds. Exceptions
 * raised anywhere in the call are mapped by the outer catch.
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

internal suspend fun FeedbackRepositoryImpl.readHotlineRequestSafe(requestId: Long): ApiResponse<Unit> {
    return try {
        with(SuperRepository.SafeApiRequestScope) {
            // Retrofit reports isSuccessful only for codes 200 to 299, so any other code, such as
            // 404 or 500, takes the error branch.
            val r = feedbackService.readHotlineRequest(requestId)
            if (r.isSuccessful) {
                // A Unit result carries no data, so any successful status, with or without a body
                // (such as no content), is a success.
                ApiResponse.Success(Unit)
            } else {
                val request = r.raw().request
                // string() consumes the error body, so it can be read only once; an I/O failure
                // while reading it goes to the outer catch, not the parse catch below.
                val errorBody = r.errorBody()?.string() ?: ""
                val responseCode = r.code()
                var message: String? = null
                var systemMsg: String? = null
                // Moshi is resolved from Koin on each failed response rather than held by the
                // repository.
                val serializer = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                try {
                    ServerErrorResponseJsonAdapter(serializer).lenient().fromJson(errorBody)
                        ?.let {
                            systemMsg = it.systemMessage
                            message = it.message
                        }
                } catch (e: Exception) {
                    // an unparsable error body leaves message and systemMsg unset
                }
                // Computed before branching so that both server-error kinds that take an extra
                // carry the same value.
                val errExtra = ApiResponse.getErrorExtra(responseCode, systemMsg)
                // The service-error check runs first, so it wins even for a 413; the size and
                // message checks apply only when it is false.
                if (ApiResponse.isServiceError(request, responseCode, systemMsg)) {
                    ApiResponse.Error(
                        ErrorManagerError.ServerError.ServerServiceError(
                            message,
                            responseCode,
                            errExtra
                        )
                    )
                } else {
                    if (responseCode == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                        ApiResponse.Error(
                            ErrorManagerError.ResError(
                                R.string.error_req_entity_too_large
                            )
                        )
                    } else {
                        // A parsed message is passed on as is: a 500 whose body parses with a
                        // message gives ServerStringError(message, 500, errExtra), while an
                        // unparsable 500 falls through to the code-only resource error.
                        message?.let {
                            ApiResponse.Error(
                                ErrorManagerError.ServerError.ServerStringError(
                                    it,
                                    responseCode,
                                    errExtra
                                )
                            )
                        } ?: kotlin.run {
                            ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, responseCode, errExtra))
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Timeouts get their own text, TLS handshake and unresolved-host failures share one text,
        // and anything else, including a failure to read the error body or to resolve Moshi, is
        // wrapped whole.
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
