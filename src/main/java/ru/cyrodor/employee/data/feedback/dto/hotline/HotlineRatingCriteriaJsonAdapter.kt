/*
 * Reads and writes HotlineRatingCriteria with Moshi, mapping JSON id and name to id and text.
 * Reading fills local nullable slots from a single pass over the object and builds the model only
 * after endObject, so key order does not matter. Writing always emits both fields in a fixed
 * order.
 */
package ru.cyrodor.employee.data.feedback.dto.hotline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HotlineRatingCriteriaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotlineRatingCriteria>() {
    /**
     * selectName returns the index in this list, so the order must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "text",
    )

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("HotlineRatingCriteria")
        append(')')
    }

    override fun fromJson(reader: JsonReader): HotlineRatingCriteria {
        var id: Int? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull. A key that is absent
                // entirely fails later with missingProperty.
                0 -> id = intAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> text = stringAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("text", "name", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins.
        return HotlineRatingCriteria(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            text = text ?: throw Util.missingProperty("text", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: HotlineRatingCriteria?) {
        // Null is rejected here; callers wrap the adapter with nullSafe to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(
            writer,
            value.id,
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value.text,
        )
        writer.endObject()
    }
}
