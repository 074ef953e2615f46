/*
 * Converts the body of an attachment removal request between JSON and PrivilegeFileRemoveDto,
 * mapping the key attachment_ids to attachmentIds. fromJson collects the value while walking the
 * object and builds the DTO only after endObject. toJson writes the same key back, so both
 * directions agree. Reading and writing the list of strings goes to an adapter taken from the
 * Moshi instance passed in.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivilegeFileRemoveDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PrivilegeFileRemoveDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("attachment_ids")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "attachmentIds"
    )

    override fun fromJson(reader: JsonReader): PrivilegeFileRemoveDto {
        var attachmentIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // and then its whole value. For {"attachment_ids":["a"],"x":1} the x pair is
                    // dropped and the result holds ["a"].
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> attachmentIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attachmentIds", "attachment_ids", reader)
            }
        }
        reader.endObject()
        return PrivilegeFileRemoveDto(
            attachmentIds = attachmentIds ?: throw Util.missingProperty("attachmentIds", "attachment_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivilegeFileRemoveDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attachment_ids")
        listOfStringAdapter.toJson(writer, value_.attachmentIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PrivilegeFileRemoveDto)"
}
