/*
 * Holds the identifier, order type and unread flag of an order, copied field by field from a
 * SmallDocumentOrder.
 */
package ru.cyrodor.employee.ui.documents.main.models

import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder

data class SmallOrderModel(val guid: String, val type: OrderType, val unread: Boolean) {
    companion object {
        fun from(dto: SmallDocumentOrder) =
            SmallOrderModel(dto.guid, dto.orderType, dto.unread)
    }
}
