/*
 * Holds one card level's type, discount percentage and level sum, read from JSON keys level,
 * discount_percent and level_sum, plus a formatted discount string recomputed on every access.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.cyrodor.employee.core.utilities.helpers.TextHelper

@JsonClass(generateAdapter = true)
data class CardLevel(
    @Json(name = "level") val levelType: CardLevelType,
    @Json(name = "discount_percent") val discountPercent: Double,
    @Json(name = "level_sum") val levelSum: Double
) {
    @Suppress("unused")
    val discountPercentFormatted: String
        get() = TextHelper.doubleToStringAsPercent(discountPercent)
}
