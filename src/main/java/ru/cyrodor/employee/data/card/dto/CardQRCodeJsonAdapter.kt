/*
 * Moshi adapter that reads and writes CardQRCode as a JSON object with the keys code and
 * cardNumber. fromJson walks the object and matches each name against the options table. It builds
 * the instance only after the object has ended. toJson always writes both keys, and cardNumber is
 * written even when it is null.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardQRCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardQRCode>() {
    /**
     * Indices 0 and 1 here are the values selectName returns in fromJson, so this order must match
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "cardNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "cardNumber")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CardQRCode").append(')')
    }

    override fun fromJson(reader: JsonReader): CardQRCode {
        var code: String? = null
        var cardNumber: String? = null
        // Records whether the cardNumber key appeared at all, so an absent key leaves the property
        // at its default instead of assigning.
        var cardNumber_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code fails at once, and a missing key fails later at
                // construction.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                1 -> {
                    cardNumber = nullableStringAdapter.fromJson(reader)
                    cardNumber_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Calling the constructor here stamps a new creation time, so a parsed QR code's age is
        // counted from parsing.
        return CardQRCode(
                code = code ?: throw Util.missingProperty("code", "code", reader)
        ).apply {
            if (cardNumber_set) {
                this.cardNumber = cardNumber
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardQRCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("cardNumber")
        nullableStringAdapter.toJson(writer, value_.cardNumber)
        writer.endObject()
    }
}
