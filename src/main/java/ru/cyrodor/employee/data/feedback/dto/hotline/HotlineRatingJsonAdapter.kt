/*
 * Reads and writes HotlineRating with Moshi. The JSON keys rate, comment and evaluate_id map to
 * rate, comment and criteriaId. fromJson accepts keys in any order, skips unknown ones and builds
 * the model after endObject. rate and criteriaId must be present and non-null, while comment may
 * be null or absent. toJson writes the three keys in a fixed order.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HotlineRatingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotlineRating>() {
    /**
     * Indices 0, 1 and 2 returned by selectName match the branches in fromJson, so keep the two in
     * the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rate",
        "comment",
        "evaluate_id",
    )

    /**
     * This one adapter reads and writes both rate and criteriaId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "rate",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "comment",
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("HotlineRating")
        append(')')
    }

    override fun fromJson(reader: JsonReader): HotlineRating {
        var rate: Int? = null
        var comment: String? = null
        var criteriaId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rate = intAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("rate", "rate", reader)

                // A JSON null and a missing comment key both leave comment as null, with no error.
                1 -> comment = nullableStringAdapter.fromJson(
                    reader,
                )

                // A null evaluate_id is rejected right away. A missing one is caught later by
                // missingProperty.
                2 -> criteriaId = intAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("criteriaId", "evaluate_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader in step for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotlineRating(
            rate = rate ?: throw Util.missingProperty("rate", "rate", reader),
            comment = comment,
            criteriaId = criteriaId ?: throw Util.missingProperty("criteriaId", "evaluate_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: HotlineRating?) {
        if (value == null) {
            // Null is rejected here; callers wrap the adapter with nullSafe to write it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rate")
        intAdapter.toJson(
            writer,
            value.rate,
        )
        writer.name("comment")
        // A null comment is still passed to the writer; whether the comment key shows up depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(
            writer,
            value.comment,
        )
        writer.name("evaluate_id")
        intAdapter.toJson(
            writer,
            value.criteriaId,
        )
        writer.endObject()
    }
}
