/*
 * Sends a hotline request as one multipart form and turns every outcome into an ApiResponse
 * instead of throwing. execute builds the form from the constructor values and passes it to
 * repository.feedbackService.newHotline. A success with a body becomes Success. An error status is
 * parsed through the Moshi instance taken from Koin and mapped to one of several ErrorManagerError
 * kinds. Exceptions raised inside the try are mapped to Error results as well.
 */
package ru.cyrodor.employee.data.feedback.repository

import com.squareup.moshi.Moshi
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.sdkExtensions.getMimeType
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestCreatedInfo

/**
 * The instance keeps no state between calls, so each execute call rebuilds the whole form from
 * these values and sends it again.
 */
class SendHotlineRequestSafeApi(
    private val repository: FeedbackRepositoryImpl,
    private val topicId: Int,
    private val requestText: String,
    private val files: List<File>
) {
    suspend fun execute(): ApiResponse<HotlineRequestCreatedInfo> = with(
        SuperRepository.SafeApiRequestScope
    ) {
        try {
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            multipartBuilder.addFormDataPart("topic_id", topicId.toString())
            multipartBuilder.addFormDataPart("text", requestText)
            // The language field is always sent as "ru", whatever language the request text is
            // written in.
            multipartBuilder.addFormDataPart("lang", "ru")
            // Each file becomes its own part under the same repeated name "files[]", in list
            // order, so an empty list sends only the three text fields.
            files.forEach { file ->
                val filename = file.name
                val mimeType = file.getMimeType()
                multipartBuilder.addFormDataPart(
                    "files[]",
                    filename,
                    file.asRequestBody(mimeType?.toMediaTypeOrNull())
                )
            }
            val multipartBody = multipartBuilder.build()
            val response = repository.feedbackService.newHotline(
                multipartBody
            )
            // A 2xx status with a null body still counts as a failure and is reported as "empty
            // body!" with that status code.
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    ApiResponse.Success(body)
                } ?: ApiResponse.Error(
                    ErrorManagerError.ServerError.ServerStringError("empty body!", response.code())
                )
            } else {
                // A missing error body becomes an empty string, so there is always text to hand to
                // the parser.
                val errorString = response.errorBody()?.string() ?: ""
                val moshi = KoinJavaComponent.get<Moshi>(
                    Moshi::class.java
                )
                // The lenient adapter accepts loosely formed JSON, and anything it still cannot
                // parse is handled by the catch below.
                val errorResponseJsonAdapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                var errorMessage: String?
                var systemMessage: String?
                try {
                    val serverErrorResponse = errorResponseJsonAdapter.fromJson(errorString)
                    systemMessage = serverErrorResponse?.systemMessage
                    errorMessage = serverErrorResponse?.message
                } catch (ignore: Exception) {
                    // Unparseable error text leaves both messages null. Unless the service-error
                    // check matches, this routes to the generic message that carries the code.
                    systemMessage = null
                    errorMessage = null
                }
                val code = response.code()
                // The extra is computed once and attached to every server error built below, but
                // not to the 413 resource error.
                val serverErrorExtra = ApiResponse.getErrorExtra(code, systemMessage)
                // The branch order sets the priority: the service-error check first, then status
                // 413, then the server's own message, then a generic string with the code. For
                // example, a 413 whose body parses with a message still yields
                // error_req_entity_too_large. A 502 with unparseable text yields
                // error_server_with_code carrying 502.
                if (ApiResponse.isServiceError(response.raw().request, code, systemMessage)) {
                    ApiResponse.Error(
                        ErrorManagerError.ServerError.ServerServiceError(
                            errorMessage,
                            code,
                            serverErrorExtra
                        )
                    )
                } else {
                    if (code == 413) {
                        ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
                    } else errorMessage?.let { errorString ->
                        ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError(
                                errorString,
                                code,
                                serverErrorExtra
                            )
                        )
                    } ?: run {
                        ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerResStringError(
                                R.string.error_server_with_code,
                                code,
                                serverErrorExtra
                            )
                        )
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
            // Any Exception thrown while building the form, sending it or reading the body ends up
            // here. A timeout gets its own string, TLS handshake and unknown-host failures share
            // error_unknown_exception, and everything else is wrapped as ThrowableError.
            when (ignored) {
                is SocketTimeoutException -> ApiResponse.Error(
                    ErrorManagerError.ResError(R.string.error_server_timeout)
                )

                is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(
                    ErrorManagerError.ResError(R.string.error_unknown_exception)
                )

                else -> ApiResponse.Error(ErrorManagerError.ThrowableError(ignored))
            }
        }
    }
}
