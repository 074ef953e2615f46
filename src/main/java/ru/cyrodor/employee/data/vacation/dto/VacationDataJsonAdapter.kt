/*
 * Reads and writes VacationData with Moshi, mapping the keys periods and remaining_days. Reading
 * matches each key against an option table and hands its value to a delegate adapter. The list
 * adapter reads its elements through the adapter that the same Moshi instance has for
 * VacationPeriod. Unknown keys are skipped, and either field may end up null.
 */
package ru.cyrodor.employee.data.vacation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class VacationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VacationData>() {
    /**
     * The index order matters: selectName returns 0 for periods and 1 for remaining_days, matching
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("periods", "remaining_days")

    /**
     * Built from the parameterized type List<VacationPeriod>, so Moshi supplies a collection
     * adapter that hands each element to its VacationPeriod adapter.
     */
    private val nullableListOfVacationPeriodAdapter: JsonAdapter<List<VacationPeriod>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VacationPeriod::class.java),
            emptySet(), "periods")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "remainingDays")

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("VacationData").append(')') }

    override fun fromJson(reader: JsonReader): VacationData {
        // Both locals start null, so a key that never appears leaves that field null instead of
        // failing.
        var periods: List<VacationPeriod>? = null
        var remainingDays: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> periods = nullableListOfVacationPeriodAdapter.fromJson(reader)
                1 -> remainingDays = nullableIntAdapter.fromJson(reader)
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
        return VacationData(
            periods = periods,
            remainingDays = remainingDays
        )
    }

    /**
     * A null DTO is rejected; wrapping this adapter with nullSafe handles that case. Keys are
     * written in the same order they are read.
     */
    override fun toJson(writer: JsonWriter, value_: VacationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("periods")
        nullableListOfVacationPeriodAdapter.toJson(writer, value_.periods)
        writer.name("remaining_days")
        nullableIntAdapter.toJson(writer, value_.remainingDays)
        writer.endObject()
    }
}
