/*
 * Converts an order specification object into SpecificationData and back, using five keys: id,
 * title, value_type, specification_type and values. The first four are required and non-null.
 * values may be missing or null, and then it stays null. The string keys share one adapter,
 * specification_type goes through the adapter Moshi provides for SpecificationType, whose @Json
 * names include benefit_type and phone, and values is read as a list of KeyValue. fromJson
 * assembles the object only after endObject, and toJson writes every key in the order listed here.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.cyrodor.employee.data.documents.dto.KeyValue

class SpecificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<SpecificationData>() {

    /**
     * The key order sets the indexes that the fromJson branches match, so value_type is 2 and
     * values is 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "value_type", "specification_type", "values")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val specificationTypeAdapter: JsonAdapter<SpecificationType> =
        moshi.adapter(SpecificationType::class.java, emptySet(), "specificationType")
    private val nullableListOfKeyValueAdapter: JsonAdapter<List<KeyValue>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, KeyValue::class.java), emptySet(), "values"
    )

    override fun fromJson(reader: JsonReader): SpecificationData {
        var id: String? = null
        var title: String? = null
        var valueType: String? = null
        var specificationType: SpecificationType? = null
        var values: List<KeyValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> valueType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("valueType", "value_type", reader)
                3 -> specificationType = specificationTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("specificationType", "specification_type", reader)
                // This branch has no null check: a JSON null leaves values null, which is the same
                // result as leaving the key out. A repeated key replaces the earlier list.
                4 -> values = nullableListOfKeyValueAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SpecificationData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            valueType = valueType ?: throw Util.missingProperty("valueType", "value_type", reader),
            specificationType = specificationType
                ?: throw Util.missingProperty("specificationType", "specification_type", reader),
            values = values
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpecificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value_type")
        stringAdapter.toJson(writer, value_.valueType)
        writer.name("specification_type")
        specificationTypeAdapter.toJson(writer, value_.specificationType)
        // The values key is written even when the list is null. The list adapter then emits JSON
        // null, and the writer keeps or drops that pair according to its serializeNulls setting.
        writer.name("values")
        nullableListOfKeyValueAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpecificationData)"
}
