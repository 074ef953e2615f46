/*
 * Uploads a buffered file as one multipart part named "file" through feedbackService.uploadFile
 * and reports the outcome as an ApiResponse rather than an exception. createInputStreamRb on the
 * repository turns the buffer and fileMetadata.mediaType into the request body. The part carries
 * fileMetadata.filename, and progressCallback goes along with the service call. Apart from calling
 * uploadFile instead of uploadFileAnon, the body building, status mapping and exception mapping
 * are the same as in UploadFileAnonSafeApi.
 */
package ru.cyrodor.employee.data.feedback.repository

import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.MultipartBody
import okio.Buffer
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackFileUploadResponse

class UploadFileSafeApi(
    private val repository: FeedbackRepositoryImpl,
    private val buffer: Buffer,
    private val fileMetadata: FileMetadata,
    private val progressCallback: ProgressCallback
) {
    suspend fun execute(): ApiResponse<FeedbackFileUploadResponse> = with(
        SuperRepository.SafeApiRequestScope
    ) {
        try {
            // The file body is created from the buffer before the service call. The let blocks add
            // no logic beyond naming the intermediate values.
            val response = repository.let { repository ->
                repository.createInputStreamRb(
                    buffer,
                    fileMetadata.mediaType
                ).let { inputStreamRb ->
                    repository.feedbackService.uploadFile(
                        MultipartBody.Part.createFormData(
                            "file",
                            fileMetadata.filename,
                            inputStreamRb,
                        ),
                        progressCallback
                    )
                }
            }
            // An empty body on a success status is not accepted and becomes a ServerStringError
            // "empty body!" with the response code.
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    ApiResponse.Success(body)
                } ?: ApiResponse.Error(
                    ErrorManagerError.ServerError.ServerStringError("empty body!", response.code())
                )
            } else {
                // With no error body at all, an empty string is parsed instead, so the parsing
                // step never receives null.
                val errorString = response.errorBody()?.string() ?: ""
                // The initial null is what remains when fromJson throws, which steers the result
                // to the generic code message.
                var errorMessage: String? = null
                val moshi = KoinJavaComponent.get<Moshi>(
                    Moshi::class.java
                )
                val errorResponseJsonAdapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                var systemMessage: String?
                try {
                    val serverErrorResponse = errorResponseJsonAdapter.fromJson(errorString)
                    systemMessage = serverErrorResponse?.systemMessage
                    errorMessage = serverErrorResponse?.message
                } catch (ignore: Exception) {
                    // errorMessage needs no reset, since a throwing fromJson leaves it at its
                    // initial null.
                    systemMessage = null
                }
                val code = response.code()
                // Every server error below carries this extra, while the 413 case uses a plain
                // resource error without it.
                val serverErrorExtra = ApiResponse.getErrorExtra(code, systemMessage)
                // Order matters: a service error is reported before anything else, then 413, then
                // the server message, and only then the generic string. For example, a 413 is
                // reported as error_req_entity_too_large even when its body carries a message. A
                // 500 with a parsed message becomes ServerStringError holding that message and
                // 500, unless the service-error check matched first.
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
        } catch (ignored: Exception) {
            // Anything thrown while preparing the body, uploading or reading the result is mapped
            // here. A timeout, and the TLS-handshake or unknown-host failures, get resource
            // strings, and every other exception is kept whole in ThrowableError.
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
