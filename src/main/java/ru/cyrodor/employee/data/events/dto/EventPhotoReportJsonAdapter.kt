/*
 * Converts EventPhotoReport to and from JSON for Moshi, mapping the reportage_id, count and photos
 * keys onto the Kotlin properties. Reading gathers each known field into a nullable local and
 * skips unknown keys. The object is built only after the closing brace, so every field must be
 * present and non-null. Writing emits the three keys in a fixed order, through the delegate
 * adapters that the constructor obtains from the Moshi instance.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventPhotoReportJsonAdapter(moshi: Moshi) : JsonAdapter<EventPhotoReport>() {

    /**
     * The order of names here drives the when branches in fromJson: 0 is reportage_id, 1 is count,
     * 2 is photos.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reportage_id", "count", "photos")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reportId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    private val listOfEventPhotoVersionsAdapter: JsonAdapter<List<EventPhotoVersions>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, EventPhotoVersions::class.java
        ),
            emptySet(), "photos")

    override fun fromJson(reader: JsonReader): EventPhotoReport {
        var reportId: String? = null
        var count: Int? = null
        var photos: List<EventPhotoVersions>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so {"extra":1} is skipped with its
            // value. A key seen twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, naming both the Kotlin property and the
                    // JSON key.
                    reportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportId", "reportage_id",
                        reader)
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                }
                2 -> {
                    photos = listOfEventPhotoVersionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos",
                        "photos", reader)
                }
            }
        }
        reader.endObject()
        // Absent keys throw missingProperty, checked in the order shown, so {"count":2} alone
        // fails on reportage_id first.
        return EventPhotoReport(
            reportId = reportId ?: throw Util.missingProperty("reportId", "reportage_id", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            photos = photos ?: throw Util.missingProperty("photos", "photos", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventPhotoReport?) {
        // Null is rejected outright. Callers needing nullable output wrap this adapter with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reportage_id")
        stringAdapter.toJson(writer, value_.reportId)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("photos")
        listOfEventPhotoVersionsAdapter.toJson(writer, value_.photos)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 38 equals the length of the returned label.
        return buildString(38) { append("GeneratedJsonAdapter(EventPhotoReport)") }
    }
}
