/*
 * Converts one privilege group object into PrivilegeGroupDto and writes it back with the same
 * keys, id, name and image, in that order. All three keys are required and non-null. A JSON null
 * fails as soon as it is read, and an absent key fails after endObject, when the DTO is assembled.
 * One string adapter serves both name and image.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivilegeGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PrivilegeGroupDto>() {

    /**
     * The position of each key here is the number selectName returns for it, and the branches in
     * fromJson match those numbers: 0 is id, 1 is name, 2 is image.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "image")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PrivilegeGroupDto {
        var id: Int? = null
        var name: String? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
            }
        }
        reader.endObject()
        // Example: {"id":3,"name":"Sport","image":"x.png","extra":true} gives PrivilegeGroupDto(3,
        // "Sport", "x.png"), because the extra pair was skipped.
        return PrivilegeGroupDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivilegeGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PrivilegeGroupDto)"
}
