/*
 * Converts the server's reply to an attachment upload into PrivilegeFileUploadDto and back; the
 * reply is an object whose id key holds the attachment's string id. Keys other than id are
 * skipped. The DTO is built only once the object is closed, so a missing id fails after the whole
 * object has been read.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivilegeFileUploadDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PrivilegeFileUploadDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PrivilegeFileUploadDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null id fails here, and a later duplicate id key replaces an earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        return PrivilegeFileUploadDto(id = id ?: throw Util.missingProperty("id", "id", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PrivilegeFileUploadDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PrivilegeFileUploadDto)"
}
