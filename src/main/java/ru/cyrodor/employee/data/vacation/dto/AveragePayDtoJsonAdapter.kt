/*
 * Reads and writes AveragePayDto with Moshi, mapping the single key average_pay_day to amount.
 * Reading walks the object once, matches names against a prebuilt option table and hands the
 * number to Moshi's nullable Double adapter.
 */
package ru.cyrodor.employee.data.vacation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AveragePayDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AveragePayDto>() {
    /**
     * selectName returns an index into this list, so 0 means average_pay_day and -1 means any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("average_pay_day")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "amount")

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("AveragePayDto").append(')') }

    override fun fromJson(reader: JsonReader): AveragePayDto {
        // Starts null, so a missing key gives a DTO with a null amount rather than an error.
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AveragePayDto(
            amount = amount
        )
    }

    /**
     * A null DTO is rejected; wrapping this adapter with nullSafe handles that case instead.
     */
    override fun toJson(writer: JsonWriter, value_: AveragePayDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("average_pay_day")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
