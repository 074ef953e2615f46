/*
 * A money amount shown on a payslip card, with an int subtitle and a card style, defaulting to a
 * green card and roubles.
 */
package ru.cyrodor.employee.ui.payslip.model

import android.content.Context

import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.payslip.views.PayslipCardType

data class PayslipPayItem(
    val value: Double,
    val subtitle: Int,
    val type: PayslipCardType = PayslipCardType.GREEN_CARD,
    val currency: Currency = Currency.RUB
){

    fun getCurrencyStr(context: Context): String{
        // Formatting is left to the currency's formatted method.
        return currency.formatted(context, value, true)
    }
}
