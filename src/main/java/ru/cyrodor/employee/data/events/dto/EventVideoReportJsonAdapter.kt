/*
 * Converts EventVideoReport to and from a JSON object with the keys reportage_id, count and
 * videos, using Moshi adapters for String, Int and a list of EventVideoData. Reading matches each
 * name by its index in the options table and stores the value in a nullable local. The report is
 * built only after the object closes and all three values are set. Writing emits the three keys in
 * a fixed order.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventVideoReportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventVideoReport>() {
    /**
     * Order matters: selectName returns 0, 1 or 2 by position here, and the when branches in
     * fromJson rely on these indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reportage_id", "count",
        "videos")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "reportId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "count")

    /**
     * Built from a parameterized List<EventVideoData> type, so Moshi looks up an adapter for the
     * element type.
     */
    private val listOfEventVideoDataAdapter: JsonAdapter<List<EventVideoData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventVideoData::class.java),
        emptySet(), "videos")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EventVideoReport").append(')')
    }

    override fun fromJson(reader: JsonReader): EventVideoReport {
        var reportId: String? = null
        var count: Int? = null
        var videos: List<EventVideoData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, and an explicit JSON null throws
            // unexpectedNull naming both the Kotlin and the JSON name.
            when (reader.selectName(options)) {
                0 -> {
                    reportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportId",
                        "reportage_id", reader)
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                        reader)
                }
                2 -> {
                    videos = listOfEventVideoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videos",
                        "videos", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so a missing key raises
        // missingProperty instead of yielding a partial report.
        return EventVideoReport(
            reportId = reportId ?: throw Util.missingProperty("reportId", "reportage_id", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            videos = videos ?: throw Util.missingProperty("videos", "videos", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventVideoReport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and unknown input keys are not kept.
        writer.beginObject()
        writer.name("reportage_id")
        stringAdapter.toJson(writer, value_.reportId)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("videos")
        listOfEventVideoDataAdapter.toJson(writer, value_.videos)
        writer.endObject()
    }
}
