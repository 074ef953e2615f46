/*
 * Sends a FeedbackRequest through feedbackService and wraps the returned FeedbackResponseDto in an
 * ApiResponse. It follows the same flow as the other feedback senders. Success needs a 2xx code
 * and a non-null body. Error responses are sorted by the service-error check, then a 413 check,
 * then whether the server sent a message. Exceptions are mapped by type.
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
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequest
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackResponseDto

internal suspend fun FeedbackRepositoryImpl.sendFeedbackSafe(data: FeedbackRequest): ApiResponse<FeedbackResponseDto> {
    return try {
        with(SuperRepository.SafeApiRequestScope) {
            // A network failure thrown by this call skips all response handling and goes straight
            // to the outer catch.
            val r = feedbackService.sendFeedback(data)
            if (r.isSuccessful) {
                // A 2xx reply with a null body is not treated as success; it becomes an error
                // carrying only the code.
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
                // The error body is a one-shot stream, so it is read once into a String that feeds
                // the parse below.
                val errorBody = r.errorBody()?.string() ?: ""
                val responseCode = r.code()
                var message: String? = null
                var systemMsg: String? = null
                // Resolved from Koin only on the error path, so successful calls never touch it.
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
                // Computed once and shared by both server-error kinds that take an extra; the 413
                // resource error ignores it.
                val errExtra = ApiResponse.getErrorExtra(responseCode, systemMsg)
                // This check takes priority over the 413 and message checks below, and its error
                // passes message on even when it is null.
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
                        // For example, a 400 that is not a service error and whose body parses
                        // with message "Invalid text" yields ServerStringError("Invalid text",
                        // 400, errExtra).
                        message?.let {
                            ApiResponse.Error(
                                ErrorManagerError.ServerError.ServerStringError(
                                    it,
                                    responseCode,
                                    errExtra
                                )
                            )
                        } ?: kotlin.run {
                            // This is the fallback when the body held no message or could not be
                            // parsed, so the error still carries the status code.
                            ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, responseCode, errExtra))
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Only these three exception types get fixed texts; every other exception is kept whole
        // inside ThrowableError.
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
