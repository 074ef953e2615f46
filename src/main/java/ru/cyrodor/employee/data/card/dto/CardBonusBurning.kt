/*
 * Bonus points that expire on a date, with a check that flags expiry within 30 days.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Duration
import java.time.LocalDateTime

import ru.cyrodor.employee.core.utilities.helpers.TextHelper

@JsonClass(generateAdapter = true)
data class CardBonusBurning(
    @Json(name = "date") val date: LocalDateTime,
    @Json(name = "points_count") val bonuses: Double,
) {
    val burningSoonDaysCount = 30

    /**
     * toDays truncates to whole days; a past date gives a negative count, so expired bonuses also
     * count as soon.
     */
    fun isBurningSoon(): Boolean =
        Duration.between(LocalDateTime.now(), date).toDays() <= burningSoonDaysCount

    fun getBonusesFormatted(): String = "\u2013 ${TextHelper.doubleToStringAsSum(bonuses)}"
}
