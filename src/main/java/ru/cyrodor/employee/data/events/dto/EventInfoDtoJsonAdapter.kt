/*
 * Converts EventInfoDto to and from the JSON of one event. fromJson reads seven properties by name
 * into nullable locals, then builds the DTO, requiring all of them except media. Nested media and
 * preview values are handled by the EventMediaDto and EventPhotoVersions adapters that Moshi
 * supplies. toJson writes the same seven names back, so the JSON and Kotlin names differ for id
 * (mediaevent_id) and mediaData (media).
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate
import ru.cyrodor.employee.core.network.adapters.date.DateString

/**
 * Reads an event of the events list; "date" is an ISO date string (DateString) and "preview" an
 * object of photo versions keyed by name.
 */
class EventInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventInfoDto>() {

    /**
     * The index order, 0 to 6, drives the when in fromJson; mediaevent_id fills id and media fills
     * mediaData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mediaevent_id", "date", "title", "description", "place", "media", "preview"
    )
    /**
     * Shared by id, title, description and place.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val localDateAtDateStringAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(LocalDate::class.java, setOf(DateString()), "date")
    /**
     * A nullable adapter, so a JSON null for media is accepted.
     */
    private val nullableEventMediaDtoAdapter: JsonAdapter<EventMediaDto?> =
        moshi.adapter(EventMediaDto::class.java, emptySet(), "mediaData")
    /**
     * The map type is built with Types so that Moshi can find an adapter for Map<String,
     * EventPhotoVersions>; each key of the preview object becomes a map key, so a preview object
     * with two keys gives a map of two entries.
     */
    private val mapOfStringEventPhotoVersionsAdapter: JsonAdapter<Map<String, EventPhotoVersions>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, EventPhotoVersions::class.java),
            emptySet(),
            "preview"
        )

    override fun fromJson(reader: JsonReader): EventInfoDto {
        var id: String? = null
        var date: LocalDate? = null
        var title: String? = null
        var description: String? = null
        var place: String? = null
        var mediaData: EventMediaDto? = null
        var preview: Map<String, EventPhotoVersions>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "mediaevent_id", reader)
                // The date passes through the adapter registered for DateString, which decides the
                // accepted format; a JSON null throws.
                1 -> date = localDateAtDateStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                4 -> place = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place", "place", reader)
                // Only media may be null or missing; it is left null in both cases.
                5 -> mediaData = nullableEventMediaDtoAdapter.fromJson(reader)
                6 -> preview = mapOfStringEventPhotoVersionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preview", "preview", reader)
            }
        }
        reader.endObject()
        // Any other property missing from the input throws missingProperty naming its JSON name,
        // for example mediaevent_id for id.
        return EventInfoDto(
            id = id ?: throw Util.missingProperty("id", "mediaevent_id", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            place = place ?: throw Util.missingProperty("place", "place", reader),
            mediaData = mediaData,
            preview = preview ?: throw Util.missingProperty("preview", "preview", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventInfoDto?) {
        // Null input throws; the adapter must be wrapped with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaevent_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("date")
        localDateAtDateStringAdapter.toJson(writer, value_.date)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("place")
        stringAdapter.toJson(writer, value_.place)
        // media is written even when mediaData is null; whether it then appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("media")
        nullableEventMediaDtoAdapter.toJson(writer, value_.mediaData)
        writer.name("preview")
        mapOfStringEventPhotoVersionsAdapter.toJson(writer, value_.preview)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EventInfoDto)"
}
