/*
 * Maps FeedbackResponseDto to and from a JSON object with two string fields, id and message, using
 * one shared Moshi String adapter for both. Reading matches each field name to an index in options
 * and stores the value, and the DTO is built only after the whole object is read. Writing always
 * emits id first and then message.
 */
package ru.cyrodor.employee.data.feedback.dto.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FeedbackResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedbackResponseDto>() {
    /**
     * The order here sets the indices checked in fromJson: "id" is 0 and "message" is 1, so
     * reordering this list would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FeedbackResponseDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): FeedbackResponseDto {
        var id: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch just reassigns the local variable.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails right away with unexpectedNull, which is a
                    // different error from the missingProperty thrown below for a key that is
                    // absent.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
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
        // Runs only after endObject, so a missing field is reported once the whole object has been
        // read.
        return FeedbackResponseDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FeedbackResponseDto?) {
        // The adapter itself rejects null; callers that write a nullable DTO must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
