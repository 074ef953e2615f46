/*
 * Reads and writes PhonebookPhoneDto as a JSON object, one element of an employee's phones list.
 * fromJson collects the four keys in any order into nullable locals, skips unknown keys, rejects a
 * null or missing phone_type or number, and then builds the DTO. toJson writes all four keys in a
 * fixed order.
 */
package ru.cyrodor.employee.data.phonebook.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhonebookPhoneDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PhonebookPhoneDto>() {

    /**
     * Indexes 0 to 3 follow this order and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_type", "code", "number",
            "additional_number")

    /**
     * Shared by phone_type and number, and each read of it is followed by a null check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "phoneType")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(PhonebookPhoneDto)"

    override fun fromJson(reader: JsonReader): PhonebookPhoneDto {
        reader.beginObject()
        var phoneType: String? = null
        var code: String? = null
        var number: String? = null
        var additionalNumber: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for phone_type or number fails at once with unexpectedNull. A
                // repeated key keeps its last value.
                0  -> phoneType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("phoneType", "phone_type", reader)
                1  -> code = nullableStringAdapter.fromJson(reader)
                2  -> number = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("number", "number", reader)
                3  -> additionalNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys have their name and value consumed so that reading resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing phone_type or number throws missingProperty, with phone_type checked first. An
        // absent code or additional_number simply stays null.
        return PhonebookPhoneDto(
                phoneType = phoneType ?: throw Util.missingProperty("phoneType", "phone_type", reader),
                code = code,
                number = number ?: throw Util.missingProperty("number", "number", reader),
                additionalNumber = additionalNumber
        )
    }

    /**
     * A null value throws, so nullable uses must go through nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PhonebookPhoneDto?) = when(value_) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("phone_type")
            stringAdapter.toJson(writer, value_.phoneType)
            writer.name("code")
            nullableStringAdapter.toJson(writer, value_.code)
            writer.name("number")
            stringAdapter.toJson(writer, value_.number)
            writer.name("additional_number")
            nullableStringAdapter.toJson(writer, value_.additionalNumber)
            writer.endObject()
            Unit
        }
    }
}
