/*
 * Loads the hotline rating criteria and wraps the result in an ApiResponse. getRatingCriteriaSafe
 * runs the request, mapRatingCriteriaResponse turns a completed Response into Success or Error,
 * and mapRatingCriteriaException maps anything thrown, including failures inside the response
 * mapping. No state is kept between calls, and Moshi and the adapter are obtained afresh on each
 * failed response.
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
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRatingCriteria
import ru.cyrodor.employee.data.feedback.service.FeedbackService

suspend fun getRatingCriteriaSafe(feedbackService: FeedbackService): ApiResponse<List<HotlineRatingCriteria>> {
    return with(SuperRepository.SafeApiRequestScope) {
        try {
            mapRatingCriteriaResponse(feedbackService.getRatingCriteria())
        } catch (e: Exception) {
            mapRatingCriteriaException(e)
        }
    }
}

private fun mapRatingCriteriaResponse(response: Response<List<HotlineRatingCriteria>>): ApiResponse<List<HotlineRatingCriteria>> {
    if (response.isSuccessful) {
        return response.body()?.let { ApiResponse.Success(it) } ?: ApiResponse.Error(
            ErrorManagerError.ServerError.ServerStringError(
                "empty body!",
                response.code()
            )
        )
    }

    val request = response.raw().request
    // The error body is read to a string once. A missing body becomes an empty string, so both
    // messages stay null unless parsing yields an object.
    val errorBody = response.errorBody()?.string() ?: ""
    val code = response.code()
    var systemMessage: String? = null
    var serverMessage: String? = null
    val moshi: Moshi = KoinJavaComponent.get(Moshi::class.java)
    val adapter: JsonAdapter<ServerErrorResponse> =
        ServerErrorResponseJsonAdapter(moshi).lenient()
    try {
        val errorResponse = adapter.fromJson(errorBody)
        systemMessage = errorResponse?.systemMessage
        serverMessage = errorResponse?.message
    } catch (ignored: Exception) {
        // Unparseable error body: fall back to the generic server error
    }
    // errorExtra is derived once from the code and systemMessage and reused by the three
    // server-error branches; the 413 branch ignores it.
    val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
    return when {
        ApiResponse.isServiceError(request, code, systemMessage) ->
            ApiResponse.Error(
                ErrorManagerError.ServerError.ServerServiceError(
                    serverMessage,
                    code,
                    errorExtra
                )
            )
        // This is checked only after the service-error test, so a 413 flagged as a service error
        // becomes ServerServiceError instead.
        code == 413 ->
            ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
        // With no service error and no 413, a parsed message is passed on as is. Otherwise the
        // else branch falls back to the code-only resource: a 502 with an unparseable body gives
        // ServerResStringError(error_server_with_code, 502, extra).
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

private fun mapRatingCriteriaException(e: Exception): ApiResponse<List<HotlineRatingCriteria>> {
    return when (e) {
        is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
        is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
        else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
    }
}
