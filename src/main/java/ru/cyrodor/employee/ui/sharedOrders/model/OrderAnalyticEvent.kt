/*
 * A closed hierarchy of order analytics events, so a when over it can be exhaustive without an
 * else branch. Events without data are single data objects. Events with data carry order type
 * strings, and equality compares those fields.
 */
package ru.cyrodor.employee.ui.sharedOrders.model

sealed class OrderAnalyticEvent {
    data object OrderHistoryItemClick : OrderAnalyticEvent()
    data class OrderCancel(val orderType: String) : OrderAnalyticEvent()
    data class OrderCancelError(val orderType: String) : OrderAnalyticEvent()
    data class OrderMore(val orderType: String) : OrderAnalyticEvent()
    data object OrderHistoryItemDocumentsClick : OrderAnalyticEvent()
    data object OrderHistoryItemCopy : OrderAnalyticEvent()
    data object OrderHistoryFilterClick : OrderAnalyticEvent()
    /**
     * Both fields are nullable, so an applied filter can report an order type, a status, both or
     * neither.
     */
    data class OrderHistoryFilterApply(
        val orderType: String?,
        val status: String?
    ) : OrderAnalyticEvent()

    data object OrderHistoryResetFilter : OrderAnalyticEvent()
    data object OrderHistoryFilterCloseByOutside : OrderAnalyticEvent()
    data object OrderHistoryFilterCloseByButton : OrderAnalyticEvent()
}
