/*
 * Holds one payslip's payment amounts and detail lines and turns them into card items and a
 * plain-text summary. The payDetails getter builds the item list from the nullable amounts, and
 * getDetailedInfoString puts that list after a period and organization header, followed by the
 * detail lines sorted by ordinal.
 */
package ru.cyrodor.employee.data.payslip.dto

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.payslip.model.PayslipPayItem
import ru.cyrodor.employee.ui.payslip.views.PayslipCardType

@JsonClass(generateAdapter = true)
data class PayslipInfoDto(
    @Json(name = "prepayment")
    val prepayment: Double?,

    @Json(name = "otherpayment")
    val otherPayment: Double?,

    @Json(name = "pay")
    val pay: Double?,

    @Json(name = "amount")
    val amount: Double,

    @Json(name = "items")
    val details: List<PayslipDetails>,
) {
    /**
     * Every amount here is treated as roubles, and this value goes into each pay item.
     */
    val currency = Currency.RUB

    /**
     * This is a getter, not a stored field, so each read builds a new list. getDetailedInfoString
     * reads it twice.
     */
    val payDetails get() = getPayslipPayItems()

    fun getDetailedInfoString(
        context: Context,
        period: YearMonth?,
        organizationName: String?,
    ): String {
        val builder = StringBuilder()

        // A null period falls back to a localized unknown-period string. Otherwise it is shown as
        // a two-digit month, a dot and a four-digit year.
        val periodString = period
            ?.format(DateTimeFormatter.ofPattern(PERIOD_PATTERN))
            ?: context.getString(R.string.payslip_period_unknown)
        builder.append(context.getString(R.string.payslip_file_period) + periodString)
            .appendLine()
        val orgName = organizationName ?: context.getString(R.string.payslip_organization_no_name)
        builder.append(context.getString(R.string.payslip_file_organization) + orgName)
            .appendLine()
            .appendLine()

        // Writes one line per pay item, in the order getPayslipPayItems builds them, with the sum
        // formatted by Currency.formatted.
        payDetails.forEach {
            val paymentName = context.getString(it.subtitle)
            val paymentSum = Currency.formatted(context, Currency.RUB, it.value)
            builder.append("${paymentName.firstCharCapitalize()}: $paymentSum")
                .appendLine()
        }
        if (payDetails.isNotEmpty()) builder.appendLine()

        // sortedBy returns a sorted copy, so details keeps its own order. A detail whose text is
        // blank adds no line.
        details.sortedBy { it.ordinal }.forEach {
            val info = it.getDetailedInfoString(context)
            if (info.isNotBlank()) {
                builder.append(info)
                    .appendLine()
            }
        }
        return builder.toString()
    }

    /**
     * Absent payments are left out and the total is always appended last, so the list is never
     * empty. For example, prepayment 1000, pay null, otherPayment 500 and amount 1500 give three
     * items: prepayment (green), other payment (gold) and total (dark green).
     */
    private fun getPayslipPayItems(): List<PayslipPayItem> {
        val items = mutableListOf<PayslipPayItem>()

        if (prepayment != null)
            items += PayslipPayItem(prepayment, R.string.payslip_prepayment, PayslipCardType.GREEN_CARD, currency)
        if (pay != null)
            items += PayslipPayItem(pay, R.string.payslip_payment, PayslipCardType.GREEN_CARD, currency)
        if (otherPayment != null)
            items += PayslipPayItem(otherPayment, R.string.payslip_other_payment, PayslipCardType.GOLD_CARD, currency)
        items += PayslipPayItem(amount, R.string.payslip_full_payment_amount, PayslipCardType.DARK_GREEN_CARD, currency)

        return items
    }

    companion object {
        private const val PERIOD_PATTERN = "MM.yyyy"
    }
}
