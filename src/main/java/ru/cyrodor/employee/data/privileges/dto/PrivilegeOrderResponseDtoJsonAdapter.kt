/*
 * Reads and writes PrivilegeOrderResponseDto as a JSON object whose single required key, order_id,
 * holds a string. Any other keys are skipped while reading.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivilegeOrderResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegeOrderResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("order_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PrivilegeOrderResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): PrivilegeOrderResponseDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null for order_id fails immediately, and if the key repeats, the
                // last value wins.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "order_id",
                    reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without seeing order_id fails here, so an input of {} is
        // rejected rather than producing an object.
        return PrivilegeOrderResponseDto(id = id ?: throw Util.missingProperty("id", "order_id", reader))
    }

    override fun toJson(writer: JsonWriter, value: PrivilegeOrderResponseDto?) {
        // A null value throws instead of being written as JSON null; callers that need null
        // support wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        this.stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
