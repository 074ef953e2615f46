/*
 * Maps card transaction type strings to enum values and localized labels. Moshi reads "online" and
 * "offline" through the @Json names, while from() compares rawValue directly.
 */
package ru.cyrodor.employee.data.card.dto

import android.content.Context
import com.squareup.moshi.Json
import ru.cyrodor.employee.R

enum class CardTransactionType(val rawValue: String) {

    UNKNOWN("unknown"),

    @Json(name = "online")
    ONLINE("online"),

    @Json(name = "offline")
    OFFLINE("offline");

    fun getDisplayText(context: Context) = when (this) {
        ONLINE -> context.getString(R.string.card_transaction_type_online)
        OFFLINE -> context.getString(R.string.card_transaction_type_offline)
        UNKNOWN -> context.getString(R.string.card_transaction_type_offline)
    }

    companion object {

        /**
         * findLast scans every entry, and any unmatched string, including an empty one, yields
         * UNKNOWN.
         */
        fun from(rawValue: String): CardTransactionType =
            entries.findLast { it.rawValue == rawValue } ?: UNKNOWN

    }

}
