/*
 * Reads and writes DataForFieldsJson as a JSON object whose two keys, type and data, are both
 * required. fromJson stores each value as its key appears and skips unknown keys. Only after the
 * closing brace does it throw for whichever key never arrived. toJson writes type, then data.
 */
package ru.cyrodor.employee.data.documents.fakeRepository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ru.cyrodor.employee.data.documents.dto.DataForFieldsResultDto

class DataForFieldsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DataForFieldsJson>() {
    /**
     * Index 0 is type and index 1 is data, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val dataForFieldsResultDtoAdapter: JsonAdapter<DataForFieldsResultDto> =
            moshi.adapter(DataForFieldsResultDto::class.java, emptySet(), "data")

    /**
     * Capacity 39 covers 21 prefix characters, 17 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DataForFieldsJson").append(')')
    }

    override fun fromJson(reader: JsonReader): DataForFieldsJson {
        var type: String? = null
        var data: DataForFieldsResultDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                1 -> {
                    // An explicit JSON null for data is rejected here; the error names the
                    // property data_ and the key data.
                    data = dataForFieldsResultDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DataForFieldsJson(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * A null value throws NullPointerException; wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: DataForFieldsJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("data")
        dataForFieldsResultDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
