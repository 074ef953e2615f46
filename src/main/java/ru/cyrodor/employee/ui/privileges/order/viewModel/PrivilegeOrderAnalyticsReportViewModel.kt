/*
 * Turns the shared order analytics events into privilege-specific analytics events and sends each
 * one through aReport. The privilege type name is held as state, so setPrivilegeTypeText should be
 * called before cancel events arrive; until then they are reported with an empty name. Event kinds
 * without a privilege counterpart are dropped without any report.
 */
package ru.cyrodor.employee.ui.privileges.order.viewModel

import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PrivilegeOrderHistoryFilterCloseBy
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel

class PrivilegeOrderAnalyticsReportViewModel : OrderAnalyticsReportViewModel() {

    /**
     * Attached to cancel and cancel-error events only, and stays empty until setPrivilegeTypeText
     * gives it a value.
     */
    private var privilegeTypeName: String = ""

    override fun set(event: OrderAnalyticEvent) {
        // In a filter-apply event a null type or status is reported as "none", so a filter with
        // only a status chosen is sent as type "none" plus that status.
        val analyticsEvent = when (event) {
            is OrderAnalyticEvent.OrderCancel -> Event.PrivilegeOrderCancel(privilegeTypeName)
            is OrderAnalyticEvent.OrderCancelError -> Event.PrivilegeOrderCancelError(
                privilegeTypeName
            )
            is OrderAnalyticEvent.OrderHistoryFilterClick -> Event.PrivilegeOrderHistoryFilterClick
            is OrderAnalyticEvent.OrderHistoryFilterCloseByButton -> Event.PrivilegeOrderHistoryFilterClose(
                PrivilegeOrderHistoryFilterCloseBy.BUTTON
            )
            is OrderAnalyticEvent.OrderHistoryFilterCloseByOutside -> Event.PrivilegeOrderHistoryFilterClose(
                PrivilegeOrderHistoryFilterCloseBy.OUTSIDE
            )
            is OrderAnalyticEvent.OrderHistoryFilterApply -> Event.PrivilegeOrderHistoryFilterApply(
                type = event.orderType ?: "none",
                status = event.status ?: "none"
            )
            is OrderAnalyticEvent.OrderHistoryResetFilter -> Event.PrivilegeOrderHistoryResetFilter
            is OrderAnalyticEvent.OrderHistoryItemClick -> Event.PrivilegeOrderHistoryItemClick
            is OrderAnalyticEvent.OrderHistoryItemCopy -> Event.PrivilegeOrderHistoryItemCopy
            is OrderAnalyticEvent.OrderHistoryItemDocumentsClick -> Event.PrivilegeOrderHistoryItemDocumentsClick
            else -> null
        }
        // The else branch gives null, so unmapped event kinds reach this line and nothing is
        // reported.
        analyticsEvent?.let { aReport(it) }
    }

    /**
     * A null type resets the name to an empty string instead of keeping the previous value.
     */
    fun setPrivilegeTypeText(type: String?) {
        privilegeTypeName = type ?: ""
    }
}
