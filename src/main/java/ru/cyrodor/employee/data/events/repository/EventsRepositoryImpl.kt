/*
 * Fetches events and their photo and video reports through EventsService and turns every Retrofit
 * result into an ApiResponse. The paged list and both report lookups all pass their service call
 * to apiRequest. apiRequest runs the call on the IO dispatcher and picks a success or a typed
 * error. An error is chosen from the HTTP status, the parsed server error body, or the exception
 * that was thrown.
 */
package ru.cyrodor.employee.data.events.repository

import androidx.paging.PagingSource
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
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.data.events.dto.EventPhotoReport
import ru.cyrodor.employee.data.events.dto.EventVideoReport
import ru.cyrodor.employee.data.events.paging.EventPagingSource
import ru.cyrodor.employee.data.events.service.EventsService
import ru.cyrodor.employee.domain.events.SearchData
import ru.cyrodor.employee.domain.events.repository.EventsRepository

class EventsRepositoryImpl(
    private val eventsService: EventsService
) : SuperRepository(), EventsRepository {

    /**
     * Each call builds a new paging source that captures this searchData, so the query and date
     * range stay fixed for that source; the lambda receives the page and page size and wraps one
     * service call.
     */
    override fun getPagedEvents(searchData: SearchData): PagingSource<Int, EventInfoDto> =
        EventPagingSource { page, pageSize ->
            apiRequest {
                eventsService.getEvents(
                    page = page,
                    pageSize = pageSize,
                    searchQuery = searchData.query,
                    dateFrom = searchData.startDate,
                    dateTo = searchData.endDate
                )
            }
        }

    /**
     * Gives the report for one event id as an ApiResponse, so failures arrive as values rather
     * than thrown exceptions.
     */
    override suspend fun getPhotoReport(
        id: String
    ): ApiResponse<EventPhotoReport> {
        return apiRequest { eventsService.getPhotoReport(id) }
    }

    override suspend fun getVideoReport(
        id: String
    ): ApiResponse<EventVideoReport> {
        return apiRequest { eventsService.getVideoReport(id) }
    }

    // Runs the call on the IO dispatcher and maps the response or the failure to an ApiResponse
    private suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): ApiResponse<T> =
        withContext(Dispatchers.IO) {
            // The outer catch covers the call itself and all response handling, so any exception
            // in either becomes an ApiResponse.Error.
            try {
                val response = call()
                if (response.isSuccessful) {
                    val body = response.body()
                    // A successful status with a null body still counts as a failure and keeps the
                    // status code, for example 204 leads to ServerStringError with code 204.
                    if (body != null) {
                        ApiResponse.Success(body)
                    } else {
                        ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError("empty body!", response.code())
                        )
                    }
                } else {
                    val request = response.raw().request
                    val errorBody = response.errorBody()?.string() ?: ""
                    val code = response.code()
                    var message: String? = null
                    // Moshi is resolved from Koin on each error response, so Koin must be started
                    // before any request fails.
                    val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                    val adapter = ServerErrorResponseJsonAdapter(moshi).lenient()
                    var systemMessage: String? = null
                    // An unparsable error body leaves both messages empty
                    try {
                        val errorResponse = adapter.fromJson(errorBody)
                        systemMessage = errorResponse?.systemMessage
                        message = errorResponse?.message
                    } catch (e: Exception) {
                    }
                    // The extra data is built before branching and is attached to the service,
                    // message and generic errors, but not to the 413 error.
                    val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
                    when {
                        // Branch order decides precedence: a service error wins even for status
                        // 413, and a server message is preferred over the generic text with the
                        // status code.
                        ApiResponse.isServiceError(request, code, systemMessage) -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerServiceError(message, code, errorExtra)
                        )
                        code == 413 -> ApiResponse.Error(
                            ErrorManagerError.ResError(R.string.error_req_entity_too_large)
                        )
                        message != null -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerStringError(message, code, errorExtra)
                        )
                        else -> ApiResponse.Error(
                            ErrorManagerError.ServerError.ServerResStringError(
                                R.string.error_server_with_code,
                                code,
                                errorExtra
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A timeout gets its own message, an SSL handshake or unknown host failure shares
                // one general message, and any other exception is passed on unchanged inside
                // ThrowableError.
                when (e) {
                    is SocketTimeoutException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_server_timeout)
                    )
                    is SSLHandshakeException, is UnknownHostException -> ApiResponse.Error(
                        ErrorManagerError.ResError(R.string.error_unknown_exception)
                    )
                    else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
                }
            }
        }
}
