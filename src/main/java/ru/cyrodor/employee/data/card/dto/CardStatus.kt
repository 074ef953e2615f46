/*
 * Maps card status strings to enum constants. Moshi uses the @Json names, while from does its own
 * lookup and falls back to UNKNOWN for any unrecognized string.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CardStatus(val rawValue: String) {
    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "created") CREATED("created"),
    @Json(name = "new") NEW("new"),
    @Json(name = "issued") ISSUED("issued"),
    @Json(name = "cancelled") CANCELLED("cancelled"),
    @Json(name = "blocked") BLOCKED("blocked");

    companion object {
        /**
         * Linear scan over all constants with case-sensitive matching.
         */
        fun from(rawValue: String): CardStatus {
            for (mode in values()) {
                if (mode.rawValue == rawValue) return mode
            }
            return UNKNOWN
        }
    }
}
