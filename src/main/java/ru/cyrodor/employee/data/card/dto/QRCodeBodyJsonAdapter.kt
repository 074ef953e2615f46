/*
 * Reads and writes QRCodeBody as a JSON object with the keys card_num and user_id, in the shape of
 * a Moshi generated adapter. fromJson walks the object once and matches each name against a
 * prebuilt options table. It builds the body only after endObject. toJson writes both keys in a
 * fixed order. Both fields share one String adapter.
 */
package ru.cyrodor.employee.data.card.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QRCodeBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QRCodeBody>() {

    /**
     * The order of names here sets the indices that the when in fromJson branches on: 0 is
     * card_num and 1 is user_id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("card_num", "user_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardNum")

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter")
            append("(QRCodeBody)")
        }

    @Suppress("IfBlockCanBeReplacedWithElvis")
    override fun fromJson(reader: JsonReader): QRCodeBody {
        var cardNum: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cardNum = stringAdapter.fromJson(reader)
                    // A JSON null for a required key fails right away, naming both the Kotlin
                    // property and the JSON key.
                    if (cardNum == null) {
                        throw Util.unexpectedNull("cardNum", "card_num", reader)
                    }
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws missingProperty here. A key repeated in the input
        // keeps its last value.
        return QRCodeBody(cardNum = cardNum ?: throw Util.missingProperty("cardNum", "card_num", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: QRCodeBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_num")
        stringAdapter.toJson(writer, value.cardNum)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
