/*
 * When invoked, asks the manager to open certificate order info for the notification's id and
 * order type, then removes the given certificate status notification type.
 */
package ru.cyrodor.employee.core.notification.home

import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType
import ru.cyrodor.employee.ui.homeScreen.model.OrderNotification

class CertificateOpenAction(
    private val manager: HomeNotificationsManagerImpl,
    private val cert: OrderNotification,
    private val type: HomeScreenNotificationType.CertificateStatus,
) : Function0<Unit> {
    override fun invoke() {
        manager.openCertOrderInfo(cert.id, cert.orderType)
        manager.removeNotification(type)
    }
}
