/*
 * Converts EventVideoData to and from a JSON object with two required strings: video_poster,
 * stored as posterUrl, and video, stored as videoUrl. fromJson accepts them in any order and
 * builds the object after the whole object is read.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventVideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventVideoData>() {

    /**
     * Index 0 is video_poster and 1 is video, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("video_poster", "video")
    /**
     * One String adapter reads both URLs.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "posterUrl")

    override fun fromJson(reader: JsonReader): EventVideoData {
        var posterUrl: String? = null
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for either string throws unexpectedNull.
                0 -> posterUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("posterUrl", "video_poster", reader)
                1 -> videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl", "video", reader)
            }
        }
        reader.endObject()
        // Both must be present, or missingProperty is thrown naming the JSON name.
        return EventVideoData(
            posterUrl = posterUrl ?: throw Util.missingProperty("posterUrl", "video_poster", reader),
            videoUrl = videoUrl ?: throw Util.missingProperty("videoUrl", "video", reader)
        )
    }

    /**
     * Null input throws; the poster is written before the video.
     */
    override fun toJson(writer: JsonWriter, value_: EventVideoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_poster")
        stringAdapter.toJson(writer, value_.posterUrl)
        writer.name("video")
        stringAdapter.toJson(writer, value_.videoUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventVideoData)"
}
