/*
 * Describes a notification built from an order, with its identity, subject, status, type and
 * optional status date; each implementation builds the text from a Context.
 */
package ru.cyrodor.employee.ui.homeScreen.model

import android.content.Context
import java.time.LocalDateTime
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.data.documents.dto.OrderType

interface OrderNotification {

    val id: String

    val subject: String

    val orderStatus: OrderStatus

    val orderType: OrderType

    val statusDate: LocalDateTime?

    fun shouldCreateNotification(): Boolean =
        notificationStatusList.contains(orderStatus)

    fun getNotificationText(context: Context): String

    companion object {

        /**
         * NEW is left out, so shouldCreateNotification returns false for new orders; the list is
         * built once, on first use.
         */
        private val notificationStatusList by lazy {
            listOf(
                OrderStatus.PROCESS,
                OrderStatus.DONE,
                OrderStatus.ARCHIVE,
                OrderStatus.CANCELED,
            )
        }

    }
}
