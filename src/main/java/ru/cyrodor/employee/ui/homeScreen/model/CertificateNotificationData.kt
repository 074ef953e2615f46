/*
 * Wraps one user order as a home-screen order notification and picks the localized text that
 * matches its current status.
 */
package ru.cyrodor.employee.ui.homeScreen.model

import android.content.Context
import java.time.LocalDateTime
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.UserOrderDto

class CertificateNotificationData(
    override val id: String,
    override val subject: String,
    override val orderStatus: OrderStatus,
    override val orderType: OrderType,
    override val statusDate: LocalDateTime?
) : OrderNotification {
    /**
     * The when has no else branch, so each OrderStatus value needs its own string here, and a new
     * status must be added as a branch.
     */
    override fun getNotificationText(context: Context): String =
            when (orderStatus) {
                OrderStatus.NEW -> context.getString(R.string.home_document_order_new)
                OrderStatus.PROCESS -> context.getString(R.string.home_document_order_process)
                OrderStatus.DONE -> context.getString(R.string.home_document_order_done)
                OrderStatus.ARCHIVE -> context.getString(R.string.home_document_order_archive)
                OrderStatus.CANCELED -> context.getString(R.string.home_document_order_canceled)
            }

    companion object {
        /**
         * The status is read from the nested dto.status.status, and statusDate comes from
         * dateByStatus and may be null.
         */
        fun from(dto: UserOrderDto): CertificateNotificationData =
                CertificateNotificationData(
                        dto.id, dto.subject, dto.status.status, dto.orderType, dto.dateByStatus)
    }
}
