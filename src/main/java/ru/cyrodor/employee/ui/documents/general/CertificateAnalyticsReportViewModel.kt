/*
 * Turns generic order analytics events into certificate-specific events and reports them. Events
 * with no certificate counterpart are dropped silently.
 */
package ru.cyrodor.employee.ui.documents.general

import ru.cyrodor.employee.core.analytics.CertHistoryFilterCloseBy
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel

class CertificateAnalyticsReportViewModel : OrderAnalyticsReportViewModel() {
    override fun set(event: OrderAnalyticEvent) {
        // Cancel, cancel error and more keep the order type, and filter apply also keeps the
        // status. The two filter-close cases differ only in the close source, BUTTON or OUTSIDE.
        val analyticEvent = when (event) {
            is OrderAnalyticEvent.OrderCancel -> Event.CertCancel(event.orderType)
            is OrderAnalyticEvent.OrderCancelError -> Event.CertCancelError(event.orderType)
            is OrderAnalyticEvent.OrderMore -> Event.CertOrderMore(event.orderType)
            is OrderAnalyticEvent.OrderHistoryFilterApply -> Event.CertHistoryFilterApply(event.orderType, event.status)
            is OrderAnalyticEvent.OrderHistoryFilterCloseByButton -> Event.CertHistoryFilterClose(CertHistoryFilterCloseBy.BUTTON)
            is OrderAnalyticEvent.OrderHistoryFilterCloseByOutside -> Event.CertHistoryFilterClose(CertHistoryFilterCloseBy.OUTSIDE)
            is OrderAnalyticEvent.OrderHistoryFilterClick -> Event.CertHistoryFilterClick
            is OrderAnalyticEvent.OrderHistoryResetFilter -> Event.CertHistoryResetFilter
            else -> null
        }
        // Only a mapped event reaches aReport. For the else branch, nothing is sent.
        analyticEvent?.let {
            aReport(it)
        }
    }
}
