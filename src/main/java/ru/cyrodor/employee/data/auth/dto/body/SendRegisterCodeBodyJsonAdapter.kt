/*
 * Moshi adapter that reads and writes SendRegisterCodeBody as a JSON object with a single string
 * "phone" key. fromJson matches keys against a prebuilt options table, skips unknown keys and
 * builds the body only after the object closes. toJson writes the one key.
 */
package ru.cyrodor.employee.data.auth.dto.body

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendRegisterCodeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SendRegisterCodeBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "phone"
    )

    /**
     * The capacity 42 is the exact length: a 21-character prefix, the 20-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String =
            buildString(42) {
      append("GeneratedJsonAdapter(").append("SendRegisterCodeBody").append(')') }

    override fun fromJson(reader: JsonReader): SendRegisterCodeBody {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "phone" and -1 for any other key. A repeated "phone"
            // overwrites the earlier value, and a JSON null fails at once.
            when (reader.selectName(options)) {
                0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phone", reader)
                -1 -> {
                  // Unknown name, skip it
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing phone key throws here, so {} is rejected, while {"phone":"1","x":2} yields
        // phone "1".
        return SendRegisterCodeBody(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SendRegisterCodeBody?) {
        // A null body is rejected; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
