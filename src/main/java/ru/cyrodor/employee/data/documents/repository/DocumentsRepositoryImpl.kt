/*
 * Fetches and submits document orders through documentsService and turns every outcome into an
 * ApiResponse instead of letting it throw. Each public method switches to Dispatchers.IO and makes
 * one service call. A successful response with a body becomes Success. A successful response
 * without a body becomes an "empty body!" ServerStringError. A failed response goes to
 * mapServerError, and a thrown exception goes to mapException. readOrder differs in that it hands
 * its response to SuperRepository.SafeApiRequestScope.requestEmpty.
 */
package ru.cyrodor.employee.data.documents.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.core.repository.SuperRepository
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponse
import ru.cyrodor.employee.data.core.service.ServerErrorResponseJsonAdapter
import ru.cyrodor.employee.data.documents.dto.CreateOrderBody
import ru.cyrodor.employee.data.documents.dto.DocumentFileInfo
import ru.cyrodor.employee.data.documents.dto.OrderCreatedResult
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.data.documents.dto.SpecificationDto
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.data.documents.service.DocumentsService
import ru.cyrodor.employee.domain.documents.repository.DocumentsRepository
import ru.cyrodor.employee.ui.documents.order.models.DataForFields

/**
 * Keeps no state besides the injected service, so calls do not depend on each other and can run in
 * any order.
 */
internal class DocumentsRepositoryImpl(

    private val documentsService: DocumentsService

) : SuperRepository(), DocumentsRepository {

    override suspend fun receiveAcceptableOrders(): ApiResponse<List<String>> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.receiveAcceptableOrders()
            if (response.isSuccessful) {
                // Success alone is not enough: a successful status with a null body still yields
                // an Error, e.g. status 204 with no content gives ServerStringError("empty body!",
                // 204).
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                // The request is passed along so that ApiResponse.isServiceError can judge the
                // failure by the request as well as by the status code.
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }
        } catch (e: Exception) {
            // Anything thrown by the call or by the mapping above ends up as an ApiResponse.Error
            // rather than propagating to the caller.
            mapException(e)
        }
    }

    /**
     * The response is first reduced to an ApiResponse of the raw service data, and only then
     * converted to DataForFields.
     */
    override suspend fun receiveDataForFields(typeOfOrder: String): ApiResponse<DataForFields> =
        withContext(Dispatchers.IO) {
            try {
                val response = documentsService.receiveDataForFields(typeOfOrder)
                val result = if (response.isSuccessful) {
                    response.body()?.let {
                        ApiResponse.Success(it)
                    } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
                } else {
                    val request = response.raw().request
                    mapServerError(request, response.errorBody(), response.code())
                }
                // Conversion with DataForFields.from runs only on Success, and an Error is
                // returned as it is; an exception thrown by from is still caught below.
                when (result) {
                    is ApiResponse.Success -> ApiResponse.Success(DataForFields.from(result.data))
                    is ApiResponse.Error -> result
                }
            } catch (e: Exception) {
                mapException(e)
            }
        }

    override suspend fun receiveUserOrders(): ApiResponse<List<UserOrderDto>> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.receiveUserOrders()
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun sendRegisterRequest(
        orderType: OrderType,
        comment: String?,
        specifications: List<SpecificationDto>
    ): ApiResponse<OrderCreatedResult> = withContext(Dispatchers.IO) {
        try {
            // The arguments are sent as one CreateOrderBody, and comment may be null.
            val createOrderBody = CreateOrderBody(orderType, comment, specifications)
            val response = documentsService.createOrder(createOrderBody)
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun receiveUserOrder(orderId: String): ApiResponse<UserOrderDto> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.receiveUserOrder(orderId)
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun readOrder(orderId: String): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.readUserOrder(orderId)
            // Here the success and error mapping happens inside requestEmpty rather than in
            // mapServerError, but exceptions thrown by the call or by requestEmpty still go
            // through mapException.
            return@withContext SuperRepository.SafeApiRequestScope.requestEmpty(response)
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getProgressOrders(): ApiResponse<List<SmallDocumentOrder>> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.getProgressOrders()
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun cancelOrder(id: String): ApiResponse<Unit> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.cancelOrder(id)
            // The same non-null body check applies although the result type is Unit, so success
            // here requires body() to return a value.
            if (response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }
        } catch (e: Exception) {
            mapException(e)
        }
    }

    /**
     * Follows the same success, empty body, server error and exception paths as the other methods,
     * with a list of DocumentFileInfo as the payload.
     */
    override suspend fun getFilesInfo(id: String): ApiResponse<List<DocumentFileInfo>> =
        withContext(Dispatchers.IO) {
                try {
                    val response = documentsService.getFilesInfo(id)
                    if(response.isSuccessful) {
                        response.body()?.let {
                            ApiResponse.Success(it)
                        } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
                    } else {
                        val request = response.raw().request
                        mapServerError(request, response.errorBody(), response.code())
                    }
                } catch (ex: Exception) {
                    mapException(ex)
                }
            }

    /**
     * The ResponseBody is returned unread inside Success, so the caller reads the file content
     * from it.
     */
    override suspend fun downloadFile(orderId: String, fileId: String): ApiResponse<ResponseBody> = withContext(Dispatchers.IO) {
        try {
            val response = documentsService.downloadFile(orderId, fileId)
            if(response.isSuccessful) {
                response.body()?.let {
                    ApiResponse.Success(it)
                } ?: ApiResponse.Error(ErrorManagerError.ServerError.ServerStringError("empty body!", response.code()))
            } else {
                val request = response.raw().request
                mapServerError(request, response.errorBody(), response.code())
            }

        } catch (ex: Exception) {
            mapException(ex)
        }
    }

    /**
     * Builds the error for a non-successful response by parsing the error body as a
     * ServerErrorResponse and then choosing one error kind by a fixed order of checks.
     */
    private fun mapServerError(request: Request, errorBody: ResponseBody?, code: Int): ApiResponse.Error {
        // string() reads the whole error body; a null body becomes an empty string, which fails to
        // parse and so takes the catch path.
        val errorString = errorBody?.string() ?: ""
        var message: String? = null
        // Moshi is fetched from Koin on each call, and the generated adapter is wrapped with
        // lenient() so that loosely formatted JSON is still accepted.
        val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
        val adapter: JsonAdapter<ServerErrorResponse> = ServerErrorResponseJsonAdapter(moshi).lenient()
        var systemMessage: String? = null
        // An unparsable body or a missing message leaves the message null
        try {
            // systemMessage is assigned before the non-null assertion on message, so a body with a
            // systemMessage but no message still keeps systemMessage when the assertion throws.
            val serverError = adapter.fromJson(errorString)
            systemMessage = serverError?.systemMessage
            message = serverError?.message!!
        } catch (e: Exception) {
        }
        // errorExtra is computed from the code and systemMessage in every case and attached to
        // each ServerError branch; the 413 branch does not use it.
        val errorExtra = ApiResponse.getErrorExtra(code, systemMessage)
        // The first match wins. A service error outranks a 413, and a 413 ignores any server
        // message. For example, 413 with the message "too big" and no service error gives
        // ResError(error_req_entity_too_large), while 500 with an unparsable body gives
        // ServerResStringError(error_server_with_code, 500, extra).
        return when {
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

    /**
     * Timeouts get their own message, an SSL handshake failure and an unknown host share
     * error_unknown_exception, and any other exception is wrapped whole in ThrowableError.
     */
    private fun mapException(e: Exception): ApiResponse.Error = when (e) {
        is SocketTimeoutException -> ApiResponse.Error(ErrorManagerError.ResError(R.string.error_server_timeout))
        is SSLHandshakeException, is UnknownHostException ->
            ApiResponse.Error(ErrorManagerError.ResError(R.string.error_unknown_exception))
        else -> ApiResponse.Error(ErrorManagerError.ThrowableError(e))
    }
}
