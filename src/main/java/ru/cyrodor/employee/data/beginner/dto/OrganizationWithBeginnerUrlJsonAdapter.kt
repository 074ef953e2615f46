/*
 * Reads and writes OrganizationWithBeginnerUrl as a JSON object with the keys "company" and
 * "novice_link", using one shared String adapter for both fields. fromJson walks the object once,
 * fills each field from its key, and then checks that both keys were present. toJson writes the
 * two keys in a fixed order.
 */
package ru.cyrodor.employee.data.beginner.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrganizationWithBeginnerUrlJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrganizationWithBeginnerUrl>() {
    /**
     * Key order matters here: selectName returns 0 for "company" and 1 for "novice_link", and the
     * when in fromJson relies on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "company", "novice_link"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "organizationName")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("OrganizationWithBeginnerUrl").append(')')
    }

    override fun fromJson(reader: JsonReader): OrganizationWithBeginnerUrl {
        var organizationName: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key fails at once, while a repeated key just
                // overwrites the earlier value.
                0 -> organizationName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "organizationName",
                        "company", reader
                    )

                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "novice_link", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are found only after the whole object is read. For example, {"company":"A"}
        // throws a missing-property error for url.
        return OrganizationWithBeginnerUrl(
            organizationName = organizationName
                ?: throw Util.missingProperty("organizationName", "company", reader),
            url = url ?: throw Util.missingProperty("url", "novice_link", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationWithBeginnerUrl?) {
        if (value_ == null) {
            // Null is rejected here, so writing a nullable value needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company")
        stringAdapter.toJson(writer, value_.organizationName)
        writer.name("novice_link")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
