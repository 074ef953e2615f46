/*
 * Formats bonus amounts as currency strings. Whole amounts drop the fraction unless decimals are
 * forced, and each currency maps to its own string resource.
 */
package ru.cyrodor.employee.domain.common

import android.content.Context

import java.text.DecimalFormat

import ru.cyrodor.employee.R

/** Валюты для суммы бонусов на карте */
enum class Currency {
    RUB;

    fun formatted(context: Context, price: Double, forceDecimal: Boolean = false): String =
        formatted(context, this, price, forceDecimal)

    companion object {
        fun formatted(context: Context, currency: Currency, price: Double, forceDecimal: Boolean = false): String {
            // price % 1 is 0.0 only for whole numbers, so 1500.0 prints as 1,500, while 1500.5 or
            // forceDecimal gives 1,500.50. Grouping and decimal signs follow the default locale.
            val formattedPrice: String = if (price % 1 == 0.0 && !forceDecimal) {
                // Цена без дробной части и дробная часть не требуется
                DecimalFormat("#,##0").format(price)
            } else {
                DecimalFormat("#,##0.00").format(price)
            }
            return when (currency) {
                RUB -> context.resources.getString(R.string.currency_rub, formattedPrice)
            }
        }

        fun getCurrencySymbol(context: Context, currency: Currency): String {
            return when (currency) {
                RUB -> context.resources.getString(R.string.currency_rub_symbol)
            }
        }
    }
}
