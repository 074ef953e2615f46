/*
 * Lists the three states of a card transaction; isCanceled is true only for CANCELED.
 */
package ru.cyrodor.employee.data.card.dto

enum class CardTransactionStatus {
    SUCCESS,
    CANCELED,
    PENDING;

    val isCanceled: Boolean
        get() = this == CANCELED
}
