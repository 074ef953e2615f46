/*
 * Declares the data contract for document orders: creating, listing, reading and cancelling
 * orders, fetching field data for an order type, and downloading attached files. Every call
 * suspends and wraps its result in ApiResponse.
 */
package ru.cyrodor.employee.domain.documents.repository

import okhttp3.ResponseBody

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.DocumentFileInfo
import ru.cyrodor.employee.data.documents.dto.OrderCreatedResult
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.data.documents.dto.SpecificationDto
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.ui.documents.order.models.DataForFields

interface DocumentsRepository {

    suspend fun sendRegisterRequest(orderType: OrderType, comment: String?, specifications: List<SpecificationDto>): ApiResponse<OrderCreatedResult>

    suspend fun getProgressOrders(): ApiResponse<List<SmallDocumentOrder>>

    /**
     * The result is Unit on success, so callers learn only whether the request went through. The
     * same holds for readOrder.
     */
    suspend fun cancelOrder(id: String): ApiResponse<Unit>

    suspend fun receiveUserOrder(orderId: String): ApiResponse<UserOrderDto>

    suspend fun receiveAcceptableOrders(): ApiResponse<List<String>>

    suspend fun receiveUserOrders(): ApiResponse<List<UserOrderDto>>

    suspend fun readOrder(orderId: String): ApiResponse<Unit>

    suspend fun receiveDataForFields(typeOfOrder: String): ApiResponse<DataForFields>

    /**
     * Yields the raw OkHttp body rather than a parsed DTO. Whoever reads it must close it, as
     * OkHttp requires for every ResponseBody.
     */
    suspend fun downloadFile(orderId: String, fileId: String): ApiResponse<ResponseBody>

    suspend fun getFilesInfo(id: String): ApiResponse<List<DocumentFileInfo>>
}
