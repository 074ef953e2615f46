/*
 * Abstract ViewModel whose subclasses decide how set handles an OrderAnalyticEvent.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import androidx.lifecycle.ViewModel

import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent

abstract class OrderAnalyticsReportViewModel : ViewModel() {

    abstract fun set(event: OrderAnalyticEvent)

}
