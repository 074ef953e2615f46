/*
 * Implements the feedback repository by forwarding each operation to FeedbackService and wrapping
 * the reply in an ApiResponse. Most calls go through the private safeRequest, which runs the call
 * on the IO dispatcher, turns a 2xx with a body into Success, and maps HTTP errors and thrown
 * exceptions to ErrorManagerError variants. The two calls whose replies carry no data use the
 * inherited safeApiRequest with requestEmpty instead. Uploads wrap an okio Buffer as a single
 * multipart part, and a hotline request builds a multipart form from a topic, text, a fixed
 * language and any files. The class holds no mutable state, only the injected service and constant
 * field names.
 */
package ru.cyrodor.employee.data.feedback.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.network.progress.BufferRequestBody
import ru.cyrodor.employee.core.network.progress.ProgressCallback
import ru.cyrodor.employee.core.utilities.sdkExtensions.getMimeType
import ru.cyrodor.employee.data.core.FileMetadata
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRating
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRatingCriteria
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequest
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestCreatedInfo
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineTopic
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackFileUploadResponse
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequest
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackRequestAnon
import ru.cyrodor.employee.data.feedback.dto.support.FeedbackResponseDto
import ru.cyrodor.employee.data.feedback.service.FeedbackService
import ru.cyrodor.employee.domain.feedback.repository.FeedbackRepository

/**
 * Methods built on safeRequest do not throw for any Exception subclass; they return
 * ApiResponse.Error instead, so callers branch on the result type.
 */
class FeedbackRepositoryImpl(
    private val feedbackService: FeedbackService
) : SuperRepository(), FeedbackRepository {

    override suspend fun uploadFile(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback
    ): ApiResponse<FeedbackFileUploadResponse> = safeRequest {
        // The part takes its filename and media type from the metadata; ProgressInterceptor
        // reports upload progress to the callback passed as the request's tag.
        feedbackService.uploadFile(
            MultipartBody.Part.createFormData(
                FILE_KEY,
                fileMetadata.filename,
                createInputStreamRb(buffer, fileMetadata.mediaType)
            ),
            progressCallback
        )
    }

    /**
     * Builds its part exactly like uploadFile but calls the anonymous endpoint, so a change to the
     * field name or body type must be made in both.
     */
    override suspend fun uploadFileAnon(
        buffer: Buffer,
        fileMetadata: FileMetadata,
        progressCallback: ProgressCallback
    ): ApiResponse<FeedbackFileUploadResponse> = safeRequest {
        feedbackService.uploadFileAnon(
            MultipartBody.Part.createFormData(
                FILE_KEY,
                fileMetadata.filename,
                createInputStreamRb(buffer, fileMetadata.mediaType)
            ),
            progressCallback
        )
    }

    /**
     * A 2xx reply with a null body becomes a ServerStringError rather than an empty list.
     */
    override suspend fun getHotlineTopics(): ApiResponse<List<HotlineTopic>> = safeRequest {
        feedbackService.getHotlineTopics()
    }

    override suspend fun sendFeedback(data: FeedbackRequest): ApiResponse<FeedbackResponseDto> = safeRequest {
        feedbackService.sendFeedback(data)
    }

    override suspend fun sendFeedbackAnon(data: FeedbackRequestAnon): ApiResponse<FeedbackResponseDto> = safeRequest {
        feedbackService.sendFeedbackAnon(data)
    }

    override suspend fun sendHotlineRequest(
        topicId: Int,
        requestText: String,
        files: List<File>
    ): ApiResponse<HotlineRequestCreatedInfo> = safeRequest {
        // FORM type makes the body multipart/form-data, so the server reads each part as a named
        // field.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The id goes as decimal text; for example, 42 is sent as "42".
        multipartBuilder.addFormDataPart(TOPIC_ID_KEY, topicId.toString())
        multipartBuilder.addFormDataPart(REQUEST_TEXT_KEY, requestText)
        // The language field is always LANG_VAL, whatever the device locale.
        multipartBuilder.addFormDataPart(LANG_KEY, LANG_VAL)
        // Each file becomes its own part under the same key, and an empty list sends no file
        // parts. A file whose MIME type is unknown is sent without its own Content-Type.
        files.forEach { file ->
            multipartBuilder.addFormDataPart(
                FILES_KEY,
                file.name,
                file.asRequestBody(file.getMimeType()?.toMediaTypeOrNull())
            )
        }
        // Build runs once, after every part is added; the three text parts above mean the builder
        // is never empty, even with no files.
        feedbackService.newHotline(multipartBuilder.build())
    }

    override suspend fun getAllHotlineRequests(): ApiResponse<List<HotlineRequest>> = safeRequest {
        feedbackService.getHotlineRequests()
    }

    override suspend fun getDetailedHotlineRequest(requestId: Long): ApiResponse<HotlineRequestDetailed> = safeRequest {
        feedbackService.getDetailedHotlineRequest(requestId)
    }

    override suspend fun getRatingCriteria(): ApiResponse<List<HotlineRatingCriteria>> = safeRequest {
        feedbackService.getRatingCriteria()
    }

    // The reply carries no data, so requestEmpty takes any 2xx, including no content, as success.
    override suspend fun rateHotline(requestId: Long, rating: List<HotlineRating>): ApiResponse<Unit> = safeApiRequest {
        requestEmpty(feedbackService.rateHotline(requestId, rating))
    }

    /**
     * Uses the same no-data path as rateHotline.
     */
    override suspend fun readHotlineRequest(requestId: Long): ApiResponse<Unit> = safeApiRequest {
        requestEmpty(feedbackService.readHotlineRequest(requestId))
    }

    /**
     * Runs the call on the IO dispatcher and maps the response or any thrown exception to an [ApiResponse].
     */
    private suspend inline fun <T : Any> safeRequest(
        crossinline apiCall: suspend SuperRepository.SafeApiRequestScope.() -> Response<T>
    ): ApiResponse<T> = withContext(Dispatchers.IO) {
        // The try covers the call and the reading of the error body, so exceptions from either
        // become an Error.
        try {
            // The scope object is passed as the lambda's receiver, so the call can use that
            // scope's members.
            val response = apiCall(SuperRepository.SafeApiRequestScope)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    ApiResponse.Success<T>(body)
                } else {
                    // A 2xx with no body, such as a 204, becomes ServerStringError with the
                    // literal text "empty body!" and that status code; callers never get Success
                    // with null.
                    ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
                }
            } else {
                // The request that was actually sent is kept so that isServiceError can judge by
                // it together with the code and system message.
                val request = response.raw().request
                val errorBody: ResponseBody? = response.errorBody()
                val code = response.code()
                // A missing error body becomes an empty string and still goes to the parser; a
                // failed parse is caught below and leaves both messages null.
                val errorString = errorBody?.string() ?: ""
                var message: String? = null
                // Moshi is fetched from Koin on each error response; if Koin has no Moshi, the
                // exception lands in the outer catch and comes back as a ThrowableError.
                val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                // Lenient mode lets the adapter accept JSON that is not strictly well formed
                // instead of failing.
                val adapter: JsonAdapter<ServerErrorResponse> = ServerErrorResponseJsonAdapter(moshi).lenient()
                var systemMessage: String? = null
                try {
                    val errorResponse = adapter.fromJson(errorString)
                    systemMessage = errorResponse?.systemMessage
                    message = errorResponse?.message
                } catch (parseError: Exception) {
                    // An unparsable error body leaves the messages empty and falls back to the generic errors below
                }
                // The extra is computed once from the code and system message and is attached to
                // all three server-error variants; the 413 resource error does not carry it.
                val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
                // The order decides the case. A service error wins even on a 413, a 413 wins over
                // a parsed message, and for example a 500 that parses to a message gives
                // ServerStringError with that message and 500, while a 500 with an unparsable body
                // gives the error_server_with_code resource.
                when {
                    ApiResponse.isServiceError(request, code, systemMessage) ->
                        ApiResponse.Error(ErrorManagerError.ServerError.ServerServiceError(message, code, errorExtra))
                    code == 413 ->
                        ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
                    message != null ->
                        ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError(message, code, errorExtra))
                    else ->
                        ApiResponse.Error(ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, code, errorExtra))
                }
            }
        } catch (e: Exception) {
            // A timeout gets its own message, and an SSL handshake failure and an unknown host
            // share one generic resource. Any other exception is wrapped whole in a ThrowableError
            // so its details stay available.
            when (e) {
                is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
                is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
                else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
            }
        }
    }

    /**
     * The media type from the metadata becomes the part's Content-Type, and BufferRequestBody
     * supplies the bytes from the buffer.
     */
    private fun createInputStreamRb(buffer: Buffer, mediaType: MediaType): RequestBody {
        return BufferRequestBody(buffer, mediaType)
    }

    /**
     * These keys are the form field names the endpoints read; renaming one changes the request the
     * server receives.
     */
    companion object {
        private const val FILE_KEY = "file"
        private const val FILES_KEY = "files[]"
        private const val TOPIC_ID_KEY = "topic_id"
        private const val REQUEST_TEXT_KEY = "text"
        private const val LANG_KEY = "lang"
        private const val LANG_VAL = "ru"
    }
}
