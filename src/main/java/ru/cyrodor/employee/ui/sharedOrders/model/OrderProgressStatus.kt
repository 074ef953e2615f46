/*
 * Ties a progress-bar status to an OrderStatus: its position is read from that status, and a
 * lazily built shared list gives the bar's steps.
 */
package ru.cyrodor.employee.ui.sharedOrders.model

import ru.cyrodor.employee.data.core.ProgressStatus
import ru.cyrodor.employee.data.documents.dto.OrderStatus

/**
 * Класс описывающий статус заката
 * */
interface OrderProgressStatus : ProgressStatus {

    /**
     * Заказ, описывающий данный статус
     * */
    val orderStatus : OrderStatus

    override val position get() = orderStatus.position

    companion object {
        /**
         * Статусы прогресс бара
         * */
        val progressStatusList by lazy {
            // CANCELED is not a step; the bar shows only these four, in this order.
            listOf(
                OrderStatus.NEW,
                OrderStatus.PROCESS,
                OrderStatus.DONE,
                OrderStatus.ARCHIVE
            )
        }
    }
}
