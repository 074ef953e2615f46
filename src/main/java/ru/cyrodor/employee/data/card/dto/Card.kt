/*
 * Card data read from JSON by Moshi. TextHelper formats the bonus and discount values, and a
 * status check reports whether the card is usable. Currency has no JSON name and defaults to RUB.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.utilities.helpers.TextHelper
import ru.cyrodor.employee.domain.common.Currency

@JsonClass(generateAdapter = true)
data class Card(
    @Json(name = "number") val number: String,
    @Json(name = "activation_date") val activationDate: LocalDateTime?,
    @Json(name = "level") val levelType: CardLevelType,
    @Json(name = "status") val status: CardStatus,
    @Json(name = "status_title") val statusTitle: String,
    @Json(name = "discount_percent") val discountPercent: Double,
    @Json(name = "bonus_count") val bonusCount: Double,
    @Json(name = "block_reason") val blockReason: String?,
    @Json(name = "current_month_number") val currentMonthNumber: Int,
    @Json(name = "current_month_spent_sum") val currentMonthSpentSum: Double,
    val currency: Currency = Currency.RUB,
) {
    fun getBonusCountFormatted(): String = TextHelper.doubleToStringAsSum(bonusCount)

    /**
     * Formats the percent passed in, not a field of this card.
     */
    fun extraDiscountPercentFormatted(
        extraDiscountPercent: Double,
    ): String = TextHelper.doubleToStringAsPercent(extraDiscountPercent)

    fun totalDiscountPercentFormatted(): String = TextHelper.doubleToStringAsPercent(discountPercent)

    /**
     * Any status other than CANCELLED or BLOCKED counts as active, including any other CardStatus
     * value.
     */
    fun isActive(): Boolean = status != CardStatus.CANCELLED && status != CardStatus.BLOCKED
}
