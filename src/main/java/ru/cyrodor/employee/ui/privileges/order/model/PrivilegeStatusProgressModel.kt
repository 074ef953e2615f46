/*
 * Maps an order status to the privilege-specific string resource used for its progress label.
 */
package ru.cyrodor.employee.ui.privileges.order.model

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.ui.sharedOrders.model.OrderProgressStatus

class PrivilegeStatusProgressModel(
    override val orderStatus: OrderStatus,
) : OrderProgressStatus {

    /**
     * This is recomputed on each read. Because the when has no else branch, adding a new
     * OrderStatus value stops compilation until a string is mapped here.
     */
    override val resId: Int get() = when (orderStatus) {
        OrderStatus.NEW -> R.string.privilege_order_status_new
        OrderStatus.PROCESS -> R.string.privilege_order_status_process
        OrderStatus.DONE -> R.string.privilege_order_status_done
        OrderStatus.ARCHIVE -> R.string.privilege_order_status_archive
        OrderStatus.CANCELED -> R.string.privilege_order_status_canceled
    }
}
