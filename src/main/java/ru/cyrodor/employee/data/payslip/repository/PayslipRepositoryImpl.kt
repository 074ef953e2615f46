/*
 * Fetches payslip lists and single payslip documents on the IO dispatcher, and turns both server
 * replies and caught exceptions into ApiResponse values. Each fetch wraps its service call in
 * try/catch: a Retrofit Response goes through toApiResponse, and a thrown exception goes through
 * toErrorResponse. Single documents are returned from the shared cache when present and stored
 * there after a successful fetch. clearCache empties the cache, so the next request for a document
 * reaches the server again.
 */
package ru.cyrodor.employee.data.payslip.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.Response
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.payslip.cache.PayslipCache
import ru.cyrodor.employee.data.payslip.dto.PayslipDocument
import ru.cyrodor.employee.data.payslip.dto.PayslipListItem
import ru.cyrodor.employee.data.payslip.service.PayslipService
import ru.cyrodor.employee.domain.payslip.repository.PayslipRepository

/** Репозиторий расчетных листков. */
class PayslipRepositoryImpl(
    private val payslipService: PayslipService,
    private val payslipCache: PayslipCache,
) : SuperRepository(),
    PayslipRepository {

    /**
     * The list is not cached, so every call goes to the server.
     */
    override suspend fun getPayslipList(): ApiResponse<List<PayslipListItem>> =
        withContext(Dispatchers.IO) {
            try {
                payslipService.getPayslipList().toApiResponse()
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }

    override suspend fun getPayslipInfo(id: String): ApiResponse<PayslipDocument> =
        withContext(Dispatchers.IO) {
            try {
                // Документ из кэша отдается без запроса к серверу
                val cached = payslipCache.get(id)
                if (cached != null) {
                    ApiResponse.Success(cached)
                } else {
                    // Only Success results are cached, so a failed fetch is retried on the next
                    // call for the same id.
                    payslipService.getPayslipInfo(id).toApiResponse().also { response ->
                        if (response is ApiResponse.Success) payslipCache.put(response.data)
                    }
                }
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }

    override fun clearCache() = payslipCache.clear()

    /** Преобразует ответ сервера в [ApiResponse], разбирая тело ошибки при неуспешном ответе. */
    private fun <T : Any> Response<T>.toApiResponse(): ApiResponse<T> {
        // A successful status with a null body, such as 204, becomes a ServerStringError carrying
        // the code rather than a Success.
        if (isSuccessful) {
            val body = body()
            return if (body != null) {
                ApiResponse.Success(body)
            } else {
                ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", code()))
            }
        }
        val request = raw().request
        val errorBody = errorBody()
        val code = code()
        // A missing error body gives empty text. Any parse failure below is swallowed, which
        // leaves message and systemMessage null.
        val errorText = errorBody?.string().orEmpty()
        var message: String? = null
        // Moshi is looked up in Koin at call time, so Koin must already be started before any
        // error response is mapped.
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        val adapter: JsonAdapter<ServerErrorResponse> = ServerErrorResponseJsonAdapter(moshi).lenient()
        var systemMessage: String? = null
        try {
            val errorResponse = adapter.fromJson(errorText)
            systemMessage = errorResponse?.systemMessage
            message = errorResponse?.message
        } catch (e: Exception) {
            // Тело ошибки не разобрано — используются сообщения по умолчанию
        }
        val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
        // Branch order decides the result. The service-error check comes first. Then 413 maps to a
        // fixed resource even if the server sent a message. Next comes the server's own message,
        // and last a generic text with the code. For example, a 500 with message "X" that is not a
        // service error yields ServerStringError("X", 500, extra).
        return when {
            ApiResponse.isServiceError(request, code, systemMessage) ->
                ApiResponse.Error(ErrorManagerError.ServerError.ServerServiceError(message, code, errorExtra))
            code == 413 ->
                ApiResponse.Error(ErrorManagerError.ResError(R.string.error_req_entity_too_large))
            message != null ->
                ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError(message, code, errorExtra))
            else ->
                ApiResponse.Error(
                    ErrorManagerError.ServerError.ServerResStringError(R.string.error_server_with_code, code, errorExtra)
                )
        }
    }

    /**
     * Timeouts get their own text. SSL handshake and unknown-host failures share one text, and any
     * other exception is wrapped unchanged as a ThrowableError.
     */
    private fun <T> Exception.toErrorResponse(): ApiResponse<T> = ApiResponse.Error(
        when (this) {
            is SocketTimeoutException -> ErrorManagerError.ResError(R.string.error_server_timeout)
            is SSLHandshakeException, is UnknownHostException ->
                ErrorManagerError.ResError(R.string.error_unknown_exception)
            else -> ErrorManagerError.ThrowableError(this)
        }
    )
}
