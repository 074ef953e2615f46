/*
 * Sends a hotline rating for one request and reduces the reply to ApiResponse<Unit>, where success
 * only signals that the server accepted it. rateHotlineSafe passes requestId and the rating list
 * straight to the service, mapRateHotlineResponse classifies the Response, and
 * mapRateHotlineException handles anything thrown along the way. A successful status never yields
 * an error here.
 */
package ru.cyrodor.employee.data.feedback.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.feedback.dto.hotline.NewHotlineRating
import ru.cyrodor.employee.data.feedback.service.FeedbackService

/**
 * rating is forwarded unchanged, and an empty list is sent as is with no check here.
 */
suspend fun rateHotlineSafe(feedbackService: FeedbackService, requestId: Long, rating: List<NewHotlineRating>): ApiResponse<Unit> {
    return with(SuperRepository.SafeApiRequestScope) {
        try {
            mapRateHotlineResponse(feedbackService.rateHotline(requestId, rating))
        } catch (e: Exception) {
            mapRateHotlineException(e)
        }
    }
}

private fun mapRateHotlineResponse(response: Response<Unit>): ApiResponse<Unit> {
    if (response.isSuccessful) {
        // A Unit result carries no data, so any successful status, with or without a body (such
        // as no content), is a success.
        return ApiResponse.Success(Unit)
    }

    val request = response.raw().request
    val errorBody = response.errorBody()?.string() ?: ""
    val code = response.code()
    var systemMessage: String? = null
    var serverMessage: String? = null
    // If the Koin lookup throws, the catch in rateHotlineSafe turns that exception into a
    // ThrowableError.
    val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
    val adapter: JsonAdapter<ServerErrorResponse> =
        ServerErrorResponseJsonAdapter(moshi).lenient()
    try {
        // Because the result of fromJson is nullable, a null result leaves both messages null.
        val errorResponse = adapter.fromJson(errorBody)
        systemMessage = errorResponse?.systemMessage
        serverMessage = errorResponse?.message
    } catch (ignored: Exception) {
        // Unparseable error body: fall back to the generic server error
    }
    val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
    return when {
        // This is tested first, so the service-error kind takes precedence over the 413 and
        // message checks. It carries serverMessage, which may be null.
        ApiResponse.isServiceError(request, code, systemMessage) ->
            ApiResponse.Error(
                ErrorManagerError.ServerError.ServerServiceError(
                    serverMessage,
                    code,
                    errorExtra
                )
            )
        code == 413 ->
            ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
        serverMessage != null ->
            ApiResponse.Error(
                ErrorManagerError.ServerError.ServerStringError(
                    serverMessage,
                    code,
                    errorExtra
                )
            )
        else ->
            ApiResponse.Error(
                ErrorManagerError.ServerError.ServerResStringError(
                    R.string.error_server_with_code,
                    code,
                    errorExtra
                )
            )
    }
}

private fun mapRateHotlineException(e: Exception): ApiResponse<Unit> {
    // Timeouts get their own message. SSL handshake and unknown-host failures share the generic
    // unknown-error resource. Any other exception is wrapped with the throwable kept for the
    // caller.
    return when (e) {
        is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
        is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
        else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
    }
}
