/*
 * Reads and writes PersonalDataExtra as a JSON object with a single departament key, skipping
 * every other key on input and throwing when asked to write a null value.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PersonalDataExtraJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalDataExtra>() {

    /**
     * Index 0 here is the only selectName result for which fromJson stores a value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("departament")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "departmentName"
    )

    override fun fromJson(reader: JsonReader): PersonalDataExtra {
        reader.beginObject()
        var departmentName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If departament appears more than once the last value wins; if it is absent the
                // name stays null.
                0 -> departmentName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PersonalDataExtra(departmentName = departmentName)
    }

    override fun toJson(writer: JsonWriter, value_: PersonalDataExtra?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("departament")
        nullableStringAdapter.toJson(writer, value_.departmentName)
        writer.endObject()
    }

    /**
     * Capacity 39 equals the length of the built text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PersonalDataExtra").append(')')
    }
}
