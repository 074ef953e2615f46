/*
 * Converts PagingData to and from a JSON object with the keys total_records, total_pages and
 * current_page, using one Long adapter for all three. fromJson matches each name by its index in
 * the options table into a nullable local and skips unknown keys. It builds PagingData after
 * endObject, and only when every field was seen. toJson writes the three keys in that same fixed
 * order.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PagingDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PagingData>() {
    /**
     * Indexes 0, 1 and 2 here are the branch numbers in fromJson, so any reordering must be
     * mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_records", "total_pages",
        "current_page")

    /**
     * One adapter serves all three fields, since each is a Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "totalRecords")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PagingData").append(')')
    }

    override fun fromJson(reader: JsonReader): PagingData {
        var totalRecords: Long? = null
        var totalPages: Long? = null
        var currentPage: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null throws unexpectedNull
            // with both names.
            when (reader.selectName(options)) {
                0 -> {
                    totalRecords = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRecords",
                        "total_records", reader)
                }
                1 -> {
                    totalPages = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages",
                        "total_pages", reader)
                }
                2 -> {
                    currentPage = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage",
                        "current_page", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key raises missingProperty, e.g. an object without current_page fails even
        // when the other two keys are present.
        return PagingData(
            totalRecords = totalRecords ?: throw Util.missingProperty("totalRecords", "total_records", reader),
            totalPages = totalPages ?: throw Util.missingProperty("totalPages", "total_pages", reader),
            currentPage = currentPage ?: throw Util.missingProperty("currentPage", "current_page", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PagingData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_records")
        longAdapter.toJson(writer, value_.totalRecords)
        writer.name("total_pages")
        longAdapter.toJson(writer, value_.totalPages)
        writer.name("current_page")
        longAdapter.toJson(writer, value_.currentPage)
        writer.endObject()
    }
}
