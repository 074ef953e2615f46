/*
 * Reads and writes VacationPeriod with Moshi, mapping the keys date_begin, date_end and day. Both
 * dates go through one LocalDate adapter qualified by @DateString, so their text format is set by
 * whatever adapter Moshi has registered for that qualifier. Reading collects values into nullable
 * locals, then checks that both dates arrived before it builds the object.
 */
package ru.cyrodor.employee.data.vacation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate
import ru.cyrodor.employee.core.network.adapters.date.DateString

internal class VacationPeriodJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VacationPeriod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date_begin", "date_end", "day")

    /**
     * Moshi must have an adapter registered for the DateString qualifier, or creating this adapter
     * throws.
     */
    private val localDateAtDateStringAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(
            LocalDate::class.java,
            setOf(DateString()), "startDate")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "dayCount")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("VacationPeriod").append(')') }

    override fun fromJson(reader: JsonReader): VacationPeriod {
        var startDate: LocalDate? = null
        var endDate: LocalDate? = null
        var dayCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startDate = localDateAtDateStringAdapter.fromJson(reader)
                    // An explicit JSON null for a required date fails here at once; a missing key
                    // is caught only after the loop.
                    if(startDate == null) {
                        throw Util.unexpectedNull("startDate", "date_begin", reader)
                    }
                }
                1 -> {
                    endDate = localDateAtDateStringAdapter.fromJson(reader)
                    if(endDate == null) {
                        throw Util.unexpectedNull("endDate", "date_end", reader)
                    }
                }
                // day may be null or absent, and either case leaves dayCount null.
                2 -> dayCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so every key has been seen; a missing date_begin or
        // date_end throws here.
        if (startDate == null) {
            throw Util.missingProperty("startDate", "date_begin", reader)
        }
        if (endDate == null) {
            throw Util.missingProperty("endDate", "date_end", reader)
        }
        return VacationPeriod(
            startDate = startDate,
            endDate = endDate,
            dayCount = dayCount
        )
    }

    /**
     * Writes all three keys in a fixed order, with both dates going through the same qualified
     * adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: VacationPeriod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date_begin")
        localDateAtDateStringAdapter.toJson(writer, value_.startDate)
        writer.name("date_end")
        localDateAtDateStringAdapter.toJson(writer, value_.endDate)
        writer.name("day")
        nullableIntAdapter.toJson(writer, value_.dayCount)
        writer.endObject()
    }
}
