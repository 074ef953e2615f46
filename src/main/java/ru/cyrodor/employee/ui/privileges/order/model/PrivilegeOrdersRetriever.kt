/*
 * Feeds the shared orders list with privilege orders by returning PrivilegeUseCase.getAllOrders()
 * as is, including its ApiResponse wrapping.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.UserOrderDto
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.ui.sharedOrders.model.OrdersRetriever

class PrivilegeOrdersRetriever(
    private val privilegeUseCase: PrivilegeUseCase
) : OrdersRetriever {

    override suspend fun getOrders(): ApiResponse<List<UserOrderDto>> =
        privilegeUseCase.getAllOrders()
}
