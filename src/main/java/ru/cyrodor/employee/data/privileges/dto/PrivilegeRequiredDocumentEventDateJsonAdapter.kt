/*
 * Reads and writes the date block of a required-document entry as a JSON object with
 * min_date_value and error_message. Both fields are nullable, so, unlike the parent adapter,
 * nothing is rejected for being null or missing, and an empty object yields both properties null.
 * The LocalDate conversion is delegated to the adapter that the supplied Moshi instance returns
 * for that type, so the date format is set by that adapter and not here.
 */
package ru.cyrodor.employee.data.privileges.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalDate

class PrivilegeRequiredDocumentEventDateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivilegeRequiredDocumentEventDate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("min_date_value",
        "error_message")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
        emptySet(), "minDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * The capacity of 56 is 21 prefix characters, 34 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("PrivilegeRequiredDocumentEventDate")
        append(')') }

    override fun fromJson(reader: JsonReader): PrivilegeRequiredDocumentEventDate {
        var minDate: LocalDate? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minDate = nullableLocalDateAdapter.fromJson(reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key's name and value are skipped together, so extra fields from
                    // the server do not stop the parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrivilegeRequiredDocumentEventDate(
                minDate = minDate,
                errorMessage = errorMessage) }

    override fun toJson(writer: JsonWriter, value_: PrivilegeRequiredDocumentEventDate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min_date_value")
        nullableLocalDateAdapter.toJson(writer, value_.minDate)
        writer.name("error_message")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject() } }
