/*
 * Moshi adapter between CardBonusBurning and a JSON object with the keys date and points_count.
 * Reading matches each key against the options list and passes the value to the LocalDateTime or
 * Double adapter. The object is built only after endObject. Writing emits both keys in a fixed
 * order.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.LocalDateTime

@Suppress("DEPRECATION")
class CardBonusBurningJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardBonusBurning>() {
    /**
     * The order here sets the branch indexes in fromJson: 0 is date and 1 is points_count.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "points_count")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "bonuses")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CardBonusBurning").append(')')
    }

    override fun fromJson(reader: JsonReader): CardBonusBurning {
        var date: LocalDateTime? = null
        var bonuses: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    date =
                        localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "date",
                            "date",
                            reader,
                        )
                }

                1 -> {
                    bonuses =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bonuses",
                            "points_count",
                            reader,
                        )
                }

                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null and throws missingProperty, unlike the
        // explicit JSON null rejected above.
        return CardBonusBurning(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            bonuses = bonuses ?: throw Util.missingProperty("bonuses", "points_count", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CardBonusBurning?) {
        // A null value is rejected here; wrapping with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("date")
        localDateTimeAdapter.toJson(writer, value.date)
        writer.name("points_count")
        doubleAdapter.toJson(writer, value.bonuses)
        writer.endObject()
    }
}
