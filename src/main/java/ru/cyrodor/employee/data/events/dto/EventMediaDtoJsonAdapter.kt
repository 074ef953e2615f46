/*
 * Converts EventMediaDto to and from a JSON object that holds two lists of strings, photoreports
 * and videoreports, both required. One list adapter handles both, and fromJson builds the DTO only
 * after reading the whole object.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventMediaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventMediaDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("photoreports", "videoreports")
    /**
     * A parameterized type lets Moshi resolve an adapter for List<String>; the same instance
     * serves both properties.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "photoReportsIds"
    )

    override fun fromJson(reader: JsonReader): EventMediaDto {
        var photoReportsIds: List<String>? = null
        var videoReportsIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Other properties are skipped so that they do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws, but an empty array is accepted and gives an empty list.
                0 -> photoReportsIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("photoReportsIds", "photoreports", reader)
                1 -> videoReportsIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videoReportsIds", "videoreports", reader)
            }
        }
        reader.endObject()
        // A missing list throws missingProperty, so an object with only photoreports fails.
        return EventMediaDto(
            photoReportsIds = photoReportsIds
                ?: throw Util.missingProperty("photoReportsIds", "photoreports", reader),
            videoReportsIds = videoReportsIds
                ?: throw Util.missingProperty("videoReportsIds", "videoreports", reader)
        )
    }

    /**
     * Null input throws; the lists are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: EventMediaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photoreports")
        listOfStringAdapter.toJson(writer, value_.photoReportsIds)
        writer.name("videoreports")
        listOfStringAdapter.toJson(writer, value_.videoReportsIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventMediaDto)"
}
