/*
 * Bonus kinds keyed by their bonus_type attribute integer, and fromValue maps any unknown integer
 * to ACCRUED.
 */
package ru.cyrodor.employee.ui.card.transactionDetails.views

enum class TransactionBonusType(val value: Int) {
    ACCRUED(0),
    REDEEMED(1);

    companion object {
        fun fromValue(v: Int) = values().firstOrNull { it.value == v } ?: ACCRUED
    }
}
