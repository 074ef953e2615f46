/*
 * Converts EventPhotoVersions to and from a JSON object with two required nested photo objects,
 * origin and webp, each read and written through the EventPhotoData adapter obtained from Moshi.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventPhotoVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<EventPhotoVersions>() {

    private val options: JsonReader.Options = JsonReader.Options.of("origin", "webp")
    /**
     * One EventPhotoData adapter serves both properties, and its rules apply, so each nested
     * object needs a view string.
     */
    private val eventPhotoDataAdapter: JsonAdapter<EventPhotoData> =
        moshi.adapter(EventPhotoData::class.java, emptySet(), "origin")

    override fun fromJson(reader: JsonReader): EventPhotoVersions {
        var origin: EventPhotoData? = null
        var webp: EventPhotoData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown names are skipped together with their values, including nested
                    // objects.
                    reader.skipValue()
                }
                // A JSON null for either version throws unexpectedNull.
                0 -> origin = eventPhotoDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("origin", "origin", reader)
                1 -> webp = eventPhotoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webp", "webp", reader)
            }
        }
        reader.endObject()
        // Both versions must be present; if webp is absent, missingProperty is thrown even though
        // origin parsed.
        return EventPhotoVersions(
            origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
            webp = webp ?: throw Util.missingProperty("webp", "webp", reader)
        )
    }

    /**
     * Null input throws; origin is written before webp.
     */
    override fun toJson(writer: JsonWriter, value_: EventPhotoVersions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        eventPhotoDataAdapter.toJson(writer, value_.origin)
        writer.name("webp")
        eventPhotoDataAdapter.toJson(writer, value_.webp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventPhotoVersions)"
}
