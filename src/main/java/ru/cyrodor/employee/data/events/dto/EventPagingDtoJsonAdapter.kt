/*
 * Converts EventPagingDto to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson walks the object once, matches each key against a prebuilt name table, and hands the
 * values to adapters taken from the Moshi instance at construction. It builds the DTO only after
 * endObject, and toJson writes both fields, including a null pagination.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EventPagingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventPagingDto>() {
    /**
     * The positions here are the indexes selectName returns: 0 for pagination, 1 for items, -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pagination", "items")

    private val nullablePagingDataAdapter: JsonAdapter<PagingData?> = moshi.adapter<PagingData?>(
        PagingData::class.java,
        emptySet(), "pagingData"
    )

    /**
     * MutableList is java.util.List at runtime, so Moshi resolves its list adapter with
     * EventInfoDto elements.
     */
    private val listOfEventInfoDtoAdapter: JsonAdapter<List<EventInfoDto>> =
        moshi.adapter<List<EventInfoDto>>(
            Types.newParameterizedType(
                MutableList::class.java,
                EventInfoDto::class.java
            ), emptySet(), "items"
        )

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(EventPagingDto)") }
    }

    override fun fromJson(reader: JsonReader): EventPagingDto? {
        reader.beginObject()
        var pagingData: PagingData? = null
        var items: List<EventInfoDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unknown key's whole value, nested objects and arrays included.
                    reader.skipValue()
                }

                0 -> pagingData = nullablePagingDataAdapter.fromJson(reader)

                // An explicit null for items fails at once, naming the field.
                1 -> items = listOfEventInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items", "items", reader
                )
            }
        }
        reader.endObject()
        // If items never appeared, missingProperty throws; an absent or null pagination just stays
        // null.
        return EventPagingDto(
            pagingData = pagingData,
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventPagingDto?) {
        // A null value is rejected here; wrapping the adapter with nullSafe is the way to write
        // one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pagination")
        nullablePagingDataAdapter.toJson(writer, value_.pagingData)
        writer.name("items")
        listOfEventInfoDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
