/*
 * Maps each order status to a string resource id, supplied through the OrderProgressStatus
 * contract.
 */
package ru.cyrodor.employee.ui.documents.info.models

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.documents.dto.OrderStatus
import ru.cyrodor.employee.ui.sharedOrders.model.OrderProgressStatus

class CertificateStatusProgressModel(
    override val orderStatus: OrderStatus
) : OrderProgressStatus {

    /**
     * Recomputed from orderStatus on every read. The when has no else branch, so it must cover
     * every OrderStatus constant, and a newly added constant will not compile until it is mapped
     * here.
     */
    override val resId: Int
        get() = when (orderStatus) {
            OrderStatus.NEW ->
                R.string.documents_2pit_standard_info_document_ordered
            OrderStatus.PROCESS ->
                R.string.documents_2pit_standard_info_document_preparing
            OrderStatus.DONE ->
                R.string.documents_2pit_standard_info_document_ready
            OrderStatus.ARCHIVE ->
                R.string.documents_2pit_standard_info_document_received
            OrderStatus.CANCELED ->
                R.string.documents_2pit_standard_info_document_canceled
        }
}
