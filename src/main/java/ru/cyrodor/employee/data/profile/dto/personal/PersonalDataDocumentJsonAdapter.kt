/*
 * Converts PersonalDataDocument to and from a JSON object, one named key per constructor property.
 * Reading walks the object once, matches each key against the options table and keeps the value in
 * a local until the object ends. Writing emits all six keys in a fixed order. Two delegate
 * adapters taken from the Moshi instance do the value work, so string and date formats come from
 * whatever that instance has registered.
 */
package ru.cyrodor.employee.data.profile.dto.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalDateTime

internal class PersonalDataDocumentJsonAdapter(moshi: Moshi) :
        JsonAdapter<PersonalDataDocument>() {

    /**
     * Positions in this table are what selectName returns, so they must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "doc_serial",
            "doc_number",
            "doc_date",
            "doc_end",
            "doc_who_give",
            "doc_departament"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(), "series"
    )

    /**
     * Moshi has no built-in LocalDateTime adapter, so this line throws while the adapter is being
     * built unless the Moshi instance has one registered; both date fields share it.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(
            LocalDateTime::class.java,
            emptySet(), "startDate"
    )

    override fun fromJson(reader: JsonReader): PersonalDataDocument {
        reader.beginObject()
        var series: String? = null
        var number: String? = null
        var startDate: LocalDateTime? = null
        var endDate: LocalDateTime? = null
        var givenBy: String? = null
        var departmentCode: String? = null
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value; a missing key leaves its property
            // null.
            when (reader.selectName(options)) {
                0 -> series = nullableStringAdapter.fromJson(reader)
                1 -> number = nullableStringAdapter.fromJson(reader)
                2 -> startDate = nullableLocalDateTimeAdapter.fromJson(reader)
                3 -> endDate = nullableLocalDateTimeAdapter.fromJson(reader)
                4 -> givenBy = nullableStringAdapter.fromJson(reader)
                5 -> departmentCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, where selectName returns -1, are skipped together with their
                    // values so extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PersonalDataDocument(
                series = series,
                number = number,
                startDate = startDate,
                endDate = endDate,
                givenBy = givenBy,
                departmentCode = departmentCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalDataDocument?) {
        // A null document cannot be written directly; callers wrap the adapter with nullSafe() to
        // get JSON null written instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("doc_serial")
        nullableStringAdapter.toJson(writer, value_.series)
        writer.name("doc_number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("doc_date")
        nullableLocalDateTimeAdapter.toJson(writer, value_.startDate)
        writer.name("doc_end")
        nullableLocalDateTimeAdapter.toJson(writer, value_.endDate)
        writer.name("doc_who_give")
        nullableStringAdapter.toJson(writer, value_.givenBy)
        writer.name("doc_departament")
        nullableStringAdapter.toJson(writer, value_.departmentCode)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PersonalDataDocument").append(')')
    }
}
