/*
 * Reads and writes OrderSpecification as a JSON object with id, value_type and value keys, all
 * passed through one shared Moshi string adapter.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderSpecificationJsonAdapter(moshi: Moshi) : JsonAdapter<OrderSpecification>() {
    /**
     * The key order fixes the indexes that selectName returns: 0 for id, 1 for value_type, 2 for
     * value and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "value_type", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("OrderSpecification")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OrderSpecification {
        // Each field stays null until its key is read, and a duplicate key overwrites the earlier
        // value.
        var id: String? = null
        var valueType: String? = null
        var value__: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three fields throws unexpectedNull at once.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> valueType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("valueType", "value_type", reader)
                2 -> value__ = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any absent key throws missingProperty; for example, {"id":"a","value":"b"} fails on
        // valueType.
        return OrderSpecification(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            valueType = valueType ?: throw Util.missingProperty("valueType", "value_type", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrderSpecification?) {
        // A null input throws; wrap the adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the fixed order id, value_type, value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("value_type")
        stringAdapter.toJson(writer, value_.valueType)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
