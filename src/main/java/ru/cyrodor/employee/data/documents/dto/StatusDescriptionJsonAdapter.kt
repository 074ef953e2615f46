/*
 * Converts between JSON objects with title and message keys and StatusDescription. fromJson
 * accepts the keys in any order and keeps the last value of a repeated key. It skips unknown keys
 * and builds the object only after endObject, once message is known to be set.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<StatusDescription>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(StatusDescription)"

    override fun fromJson(reader: JsonReader): StatusDescription {
        var title: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    message = this.stringAdapter.fromJson(reader)
                    // A present but null message, {"message": null}, fails here with
                    // unexpectedNull, while a null title is accepted.
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Runs after the loop, so a missing message, e.g. {"title": "x"}, is reported as
        // missingProperty rather than as a null.
        if (message == null) throw Util.missingProperty("message", "message", reader)

        return StatusDescription(title, message)
    }

    override fun toJson(writer: JsonWriter, value_: StatusDescription?) {
        // Rejects a null value; callers that must write null have to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
