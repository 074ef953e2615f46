/*
 * Returns the order notifications that match a pending order by id equal to guid and whose
 * shouldCreateNotification returns true, in the order the notifications were given.
 */
package ru.cyrodor.employee.core.notification.home

import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.ui.homeScreen.model.OrderNotification

class PendingOrderNotificationsFilter() {
    suspend operator fun invoke(
        pendingOrders: List<SmallDocumentOrder>,
        orderNotifications: List<OrderNotification>
    ): List<OrderNotification> {
        val resultOrderNotifications = mutableListOf<OrderNotification>()
        orderNotifications.forEach { orderNotification ->
            // Keep a notification at most once, as soon as one matching order is found
            for (pendingOrder in pendingOrders) {
                // Example: pending guids X and Y with notifications Y, Z and Y give both Y
                // notifications, since each notification is checked on its own.
                if (pendingOrder.guid == orderNotification.id) {
                    if (orderNotification.shouldCreateNotification()) {
                        resultOrderNotifications.add(orderNotification)
                        break
                    }
                }
            }
        }
        return resultOrderNotifications
    }
}
