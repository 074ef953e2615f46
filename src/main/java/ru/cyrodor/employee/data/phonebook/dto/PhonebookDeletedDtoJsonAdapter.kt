/*
 * Moshi JsonAdapter for PhonebookDeletedDto, written in the form Moshi's code generator produces.
 * fromJson matches each field name against a prebuilt Options table and hands the value to a Long
 * adapter or a DateString-qualified LocalDateTime adapter. toJson writes the same two names in a
 * fixed order. Both fields are required: an explicit null raises Util.unexpectedNull, and a field
 * that is absent raises Util.missingProperty.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import ru.cyrodor.employee.core.network.adapters.date.DateString

class PhonebookDeletedDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhonebookDeletedDto>() {

    /**
     * The order of these names sets the indexes 0 and 1 that the when block in fromJson matches
     * on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
            "modified_date")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Passing the DateString qualifier makes Moshi look up the adapter registered for that
     * annotation. If no such adapter is registered with this Moshi instance, constructing this
     * adapter fails.
     */
    private val localDateTimeAtDateStringAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java,
            setOf(DateString()), "modifiedDate")

    override fun toString(): String = "GeneratedJsonAdapter(PhonebookDeletedDto)"

    override fun fromJson(reader: JsonReader): PhonebookDeletedDto {
        // These stay null until their field is read, which lets the end of fromJson tell a missing
        // field from a present one.
        var id: Long? = null
        var modifiedDate: LocalDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    modifiedDate =
                        localDateTimeAtDateStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiedDate",
                            "modified_date", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id": 5} alone reaches this point with modifiedDate still null and throws
        // for "modified_date".
        return PhonebookDeletedDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            modifiedDate = modifiedDate ?: throw Util.missingProperty("modifiedDate", "modified_date", reader))
    }

    /**
     * A null value is rejected instead of being written as JSON null; nullSafe() wraps the adapter
     * to allow nulls.
     */
    override fun toJson(writer: JsonWriter, value_: PhonebookDeletedDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("modified_date")
        localDateTimeAtDateStringAdapter.toJson(writer, value_.modifiedDate)
        writer.endObject()
    }
}
