/*
 * Converts EventPhotoData to and from a JSON object whose single required property, view, holds
 * the image URL string stored as imageUrl.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventPhotoDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventPhotoData>() {

    /**
     * Only view is matched; every other name goes to the -1 branch and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("view")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    override fun fromJson(reader: JsonReader): EventPhotoData {
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null view throws unexpectedNull; a repeated view keeps the last value.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "view", reader)
            }
        }
        reader.endObject()
        // An object without view, for example {}, throws missingProperty.
        return EventPhotoData(imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "view", reader))
    }

    /**
     * Null input throws; use nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: EventPhotoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("view")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventPhotoData)"
}
