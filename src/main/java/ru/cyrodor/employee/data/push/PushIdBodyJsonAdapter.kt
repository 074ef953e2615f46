/*
 * Moshi adapter that converts PushIdBody to and from a JSON object with one push_id string field.
 * Reading needs that field and rejects a JSON null for it, while unknown fields are skipped.
 * Writing rejects a null PushIdBody.
 */
package ru.cyrodor.employee.data.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushIdBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushIdBody>() {
    /**
     * selectName returns 0 for push_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("push_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pushId")

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PushIdBody").append(')')
    }

    public override fun fromJson(reader: JsonReader): PushIdBody {
        var push_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated push_id key overwrites the earlier value, and a JSON null throws here
                // at once instead of counting as missing.
                0 -> push_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushId",
                        "push_id", reader)
                -1 -> {
                    // Unknown property: skip both its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws missingProperty when the object had no push_id key.
        return PushIdBody(
            pushId = push_id ?: throw Util.missingProperty("pushId", "push_id", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PushIdBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("push_id")
        stringAdapter.toJson(writer, value_.pushId)
        writer.endObject()
    }
}
