/*
 * Gives the documents screens one entry point for order work: listing acceptable order types,
 * loading field data, registering an order, reading the user's orders and in-progress orders,
 * cancelling, and fetching file info or file bodies. Each method is a suspend call that passes its
 * arguments straight to DocumentsRepository and returns its ApiResponse unchanged. Only
 * receiveUserOrder adds a step, sending a follow-up read request after a successful load.
 */
package ru.cyrodor.employee.domain.documents.usecase

import okhttp3.ResponseBody
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.DocumentFileInfo
import ru.cyrodor.employee.data.documents.dto.OrderCreatedResult
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.data.documents.dto.SpecificationDto
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.domain.documents.repository.DocumentsRepository
import ru.cyrodor.employee.ui.documents.order.models.DataForFields

open class DocumentsUseCases(private val documentsRepository: DocumentsRepository) {
    suspend fun receiveAcceptableOrders(): ApiResponse<List<String>> =
        documentsRepository.receiveAcceptableOrders()

    suspend fun receiveDataForFields(type: String): ApiResponse<DataForFields> =
        documentsRepository.receiveDataForFields(type)

    suspend fun sendRegisterRequest(
        type: OrderType,
        comment: String?,
        specifications: List<SpecificationDto>
    ): ApiResponse<OrderCreatedResult> {
        return documentsRepository.sendRegisterRequest(type, comment, specifications)
    }

    suspend open fun receiveUserOrders(): ApiResponse<List<UserOrderDto>> =
        documentsRepository.receiveUserOrders()

    // Marks an unread order as read once it has been loaded successfully
    suspend fun receiveUserOrder(orderId: String): ApiResponse<UserOrderDto> =
        documentsRepository.receiveUserOrder(orderId)
            .also {
                // The readOrder response is ignored, and also returns the original load result
                // either way, so a failed read mark does not change what the caller sees. An error
                // response or an already read order triggers no second call.
                if (it is ApiResponse.Success<UserOrderDto> && it.data.status.unread) {
                    documentsRepository.readOrder(orderId)
                }
            }

    suspend fun getProgressOrders(): ApiResponse<List<SmallDocumentOrder>> =
        documentsRepository.getProgressOrders()

    suspend fun cancelOrder(id: String): ApiResponse<Unit> =
        documentsRepository.cancelOrder(id)

    suspend fun getFilesInfo(id: String): ApiResponse<List<DocumentFileInfo>> =
        documentsRepository.getFilesInfo(id)

    suspend fun downloadFile(orderId: String, fileId: String): ApiResponse<ResponseBody> =
        documentsRepository.downloadFile(orderId, fileId)
}
