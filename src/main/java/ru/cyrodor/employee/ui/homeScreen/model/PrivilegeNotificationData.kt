/*
 * Implements OrderNotification for privilege orders. from() copies a UserOrderDto into it, and
 * getNotificationText picks one localized string for each order status.
 */
package ru.cyrodor.employee.ui.homeScreen.model

import android.content.Context
import java.time.LocalDateTime
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.UserOrderDto

class PrivilegeNotificationData(
    override val id: String,
    override val subject: String,
    override val orderStatus: OrderStatus,
    override val orderType: OrderType,
    override val statusDate: LocalDateTime?,
) : OrderNotification {

    override fun getNotificationText(context: Context): String {
        // The when has no else branch, so adding a status to OrderStatus stops this from compiling
        // until the status is mapped here. NEW still has text, even though
        // shouldCreateNotification excludes it.
        return when (orderStatus) {
            OrderStatus.NEW -> context.getString(R.string.home_privilege_order_new)
            OrderStatus.PROCESS -> context.getString(R.string.home_privilege_order_process)
            OrderStatus.DONE -> context.getString(R.string.home_privilege_order_done)
            OrderStatus.ARCHIVE -> context.getString(R.string.home_privilege_order_archive)
            OrderStatus.CANCELED -> context.getString(R.string.home_privilege_order_canceled)
        }
    }

    companion object {
        /**
         * The status is read from the nested dto.status.status field, and statusDate takes
         * dateByStatus unchanged.
         */
        fun from(dto: UserOrderDto) = PrivilegeNotificationData(
            id = dto.id,
            subject = dto.subject,
            orderStatus = dto.status.status,
            orderType = dto.orderType,
            statusDate = dto.dateByStatus,
        )
    }
}
