/*
 * Effects for the orders history screen: open one order's info by OrderType and guid, or open the
 * filter dialog.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.documents.dto.OrderType

sealed class OrdersHistoryEffect : UiEffect {
    class OpenOrderInfo(
        val type: OrderType,
        val guid: String
    ) : OrdersHistoryEffect()

    object OpenFilterDialog : OrdersHistoryEffect()
}
