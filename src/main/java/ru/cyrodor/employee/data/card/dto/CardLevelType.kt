/*
 * Lists card levels, each tied to the string Moshi reads and writes for it. from maps a raw string
 * to its entry and returns UNKNOWN for unmatched input such as "bronze".
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CardLevelType(val rawValue: String) {
    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "silver") SILVER("silver"),
    @Json(name = "gold") GOLD("gold"),
    @Json(name = "platinum") PLATINUM("platinum"),
    @Json(name = "vip") VIP("vip");
    
    companion object {
        fun from(rawValue: String) =
            CardLevelType.entries.findLast { it.rawValue == rawValue } ?: UNKNOWN
    }
}
