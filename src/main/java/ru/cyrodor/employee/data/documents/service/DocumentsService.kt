/*
 * Declares the Retrofit interface through which the app lists, reads, creates, cancels and marks
 * as read document orders and downloads their files. Every call is a suspending function returning
 * a Retrofit Response, so callers check the HTTP status and body themselves. Paths are relative to
 * the base URL of the Retrofit instance that builds this interface, and per-order calls put the
 * order id into the URL path.
 */
package ru.cyrodor.employee.data.documents.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.cyrodor.employee.data.documents.dto.CreateOrderBody
import ru.cyrodor.employee.data.documents.dto.DataForFieldsResultDto
import ru.cyrodor.employee.data.documents.dto.DocumentFileInfo
import ru.cyrodor.employee.data.documents.dto.OrderCreatedResult
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.data.documents.dto.UserOrderDto

/**
 * REST API сервис для работы с документами.
 */
interface DocumentsService {


    @GET("creatio/orders")
    suspend fun receiveUserOrders(): Response<List<UserOrderDto>>

    @GET("creatio/orders/acceptable_orders")
    suspend fun receiveAcceptableOrders(
    ): Response<List<String>>

    @GET("creatio/orders/in_progress")
    suspend fun getProgressOrders(
    ): Response<List<SmallDocumentOrder>>

    @GET("creatio/orders/{orderId}")
    suspend fun receiveUserOrder(
        @Path("orderId") orderId: String,
    ): Response<UserOrderDto>

    /**
     * PATCH with no request body; Response<Unit> means callers only look at the status.
     */
    @PATCH("creatio/orders/{order_id}/read")
    suspend fun readUserOrder(
        @Path("order_id") orderId: String,
    ): Response<Unit>

    /**
     * The type goes into the query string, e.g. typeOfOrder "abc" requests
     * creatio/orders/prepare?order_type=abc.
     */
    @GET("creatio/orders/prepare")
    suspend fun receiveDataForFields(
        @Query("order_type") typeOfOrder: String,
    ): Response<DataForFieldsResultDto>

    /**
     * Same path as receiveUserOrders; only the HTTP method separates creating an order from
     * listing orders, and the body is serialized by the Retrofit converter.
     */
    @POST("creatio/orders")
    suspend fun createOrder(
        @Body createOrderBody: CreateOrderBody,
    ): Response<OrderCreatedResult>

    @GET("creatio/orders/{order_id}/files")
    suspend fun getFilesInfo(
        @Path("order_id") id: String,
    ): Response<List<DocumentFileInfo>>

    @PATCH("creatio/orders/{order_id}/cancel")
    suspend fun cancelOrder(
        @Path("order_id") id: String,
    ): Response<Unit>

    @Streaming
    @GET("creatio/orders/{order_id}/files/{file_id}")
    suspend fun downloadFile(
        @Path("order_id") orderId: String,
        @Path("file_id") fileId: String
    ): Response<ResponseBody>
}
