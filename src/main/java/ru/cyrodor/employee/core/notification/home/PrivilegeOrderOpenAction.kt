/*
 * When invoked, asks the manager to open privilege order info using only the notification's id,
 * then removes the given privilege order status notification type.
 */
package ru.cyrodor.employee.core.notification.home

import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType
import ru.cyrodor.employee.ui.homeScreen.model.OrderNotification

class PrivilegeOrderOpenAction(
    private val manager: HomeNotificationsManagerImpl,
    private val cert: OrderNotification,
    private val type: HomeScreenNotificationType.PrivilegeOrderStatus,
) : Function0<Unit> {
    override fun invoke() {
        manager.openPrivilegeOrderInfo(cert.id)
        manager.removeNotification(type)
    }
}
