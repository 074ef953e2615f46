/*
 * Supplies the shared orders flow with the user's certificate orders by delegating to the
 * documents use cases and returning their response, error cases included, unchanged.
 */
package ru.cyrodor.employee.ui.documents.history.model

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.ui.sharedOrders.model.OrdersRetriever

class CertificateOrdersRetriever(
    private val documentsUseCases: DocumentsUseCases
) : OrdersRetriever {
    
    override suspend fun getOrders(): ApiResponse<List<UserOrderDto>> {
        return documentsUseCases.receiveUserOrders()
    }
}
