/*
 * Fetches the hotline topic list through the feedback service and turns every outcome into an
 * ApiResponse, so callers get a value instead of an exception or a raw Retrofit response.
 * getHotlineTopicsSafe makes the call and passes the Response to mapHotlineTopicsResponse.
 * Anything thrown by the call or by that mapping goes to mapHotlineTopicsException. Failed
 * statuses are classified by parsing the error body and choosing one ErrorManagerError kind.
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
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic
import ru.cyrodor.employee.data.feedback.service.FeedbackService

suspend fun getHotlineTopicsSafe(feedbackService: FeedbackService): ApiResponse<List<HotlineTopic>> {
    return with(SuperRepository.SafeApiRequestScope) {
        try {
            // The mapping sits inside the try as well, so an exception while reading the error
            // body or resolving Moshi also ends up as an error result.
            mapHotlineTopicsResponse(feedbackService.getHotlineTopics())
        } catch (e: Exception) {
            mapHotlineTopicsException(e)
        }
    }
}

private fun mapHotlineTopicsResponse(response: Response<List<HotlineTopic>>): ApiResponse<List<HotlineTopic>> {
    if (response.isSuccessful) {
        // A successful status with a null body still counts as a failure: 200 with no body gives
        // ServerStringError("empty body!", 200), without error extra.
        return response.body()?.let { ApiResponse.Success(it) } ?: ApiResponse.Error(
            ErrorManagerError.ServerError.ServerStringError(
                "empty body!",
                response.code()
            )
        )
    }

    val request = response.raw().request
    val errorBody = response.errorBody()?.string() ?: ""
    val code = response.code()
    var systemMessage: String? = null
    var serverMessage: String? = null
    // Moshi is taken from the global Koin container on each failed response, so Koin must be
    // started before this path runs.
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
    val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
    // Branch order sets precedence, and a service error wins even for 413 or a parsed message.
    // Traced: a 413 that is not a service error gives the too-large resource and drops
    // serverMessage and errorExtra. A 500 with message "Oops" gives ServerStringError("Oops", 500,
    // extra).
    return when {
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

private fun mapHotlineTopicsException(e: Exception): ApiResponse<List<HotlineTopic>> {
    return when (e) {
        is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
        is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
        else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
    }
}
