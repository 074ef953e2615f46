/*
 * Turns each emitted list of certificate orders into home-screen cards and swaps them into the
 * manager's shared notification list, so the certificate part of that list mirrors the latest
 * emission. The class is generic, but emit treats every value as List<OrderNotification>, matching
 * what CertificateNotificationsFlow feeds it. Each card's read button holds a
 * DocumentNotificationAction bound to the manager, the order and that card's type. Only after the
 * list is updated does a Unit go downstream.
 */
package ru.cyrodor.employee.core.notification.home

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType
import ru.cyrodor.employee.ui.homeScreen.model.OrderNotification

/**
 * Преобразует заявки на сертификаты в уведомления, заменяет ими
 * прежние уведомления о сертификатах в списке менеджера и сообщает об обновлении.
 */
class CertificateNotificationsCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val manager: HomeNotificationsManagerImpl,
    private val context: Context,
) : FlowCollector<T> {

    /**
     * Replace, not merge: with two certificate cards and one privilege card stored and one order
     * emitted, the result is the privilege card followed by one new certificate card. An empty
     * list removes every certificate card.
     */
    override suspend fun emit(value: T) {
        (value as List<OrderNotification>)
            .map { dto ->
                val type =
                    HomeScreenNotificationType.CertificateStatus(id = dto.id)
                // The card date is the order's status date, and its text has two entries: the
                // subject, then text built from the order with the context.
                HomeScreenNotification(
                    type = type,
                    date = dto.statusDate,
                    text = listOf(
                        dto.subject,
                        dto.getNotificationText(context = context),
                    ),
                    actionButtons = listOf(
                        BubbleCard.Button(
                            titleRes = R.string.home_notification_button_read,
                            onClick = DocumentNotificationAction(
                                manager = manager,
                                dto = dto,
                                type = type
                            )
                        ),
                    ),
                )
            }
            .let { incomingNotifications ->
                manager._notificationsList.update { notifications ->
                    notifications
                        .filterNot { notification ->
                            notification.type.isCertStatus
                        } + incomingNotifications
                }
            }

        // The mapping runs outside update, so a retried update only redoes the filter and join,
        // not the card building.
        collector.emit(Unit)
    }
}
