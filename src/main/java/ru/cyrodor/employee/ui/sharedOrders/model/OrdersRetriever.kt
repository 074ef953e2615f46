package ru.cyrodor.employee.ui.sharedOrders.model

import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.UserOrderDto

/**
 * Отслеживаемые документы
 * */
interface OrdersRetriever {
    /**
     * Получить заказы, сформированные на справку
     * */
    suspend fun getOrders(): ApiResponse<List<UserOrderDto>>
}
