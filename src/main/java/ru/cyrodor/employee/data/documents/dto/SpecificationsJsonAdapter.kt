/*
 * Maps a JSON object with snake_case keys onto Specifications and back. fromJson walks the object
 * once and matches each name against options by index. It routes each value to one of three
 * delegate adapters taken from the Moshi instance. toJson writes the same seven keys in a fixed
 * order. Only place_to_receive must be present and non-null.
 */
package ru.cyrodor.employee.data.documents.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class SpecificationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Specifications>() {

    /**
     * Order matters: selectName returns the position of the matched key, from 0 for company to 6
     * for place_of_presentation, and the when branches in fromJson depend on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "company", "place_to_receive", "year_start", "year_end",
        "date_start", "date_end", "place_of_presentation"
    )

    /**
     * Shared by the four optional list properties (company, year_start, year_end,
     * place_of_presentation), so a JSON null for any of them stays null.
     */
    private val nullableListOfKeyValueAdapter: JsonAdapter<List<KeyValue>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, KeyValue::class.java
            ),
            emptySet(), "company"
        )

    /**
     * Same element type as the adapter above, but used only for place_to_receive, whose null
     * results fromJson rejects.
     */
    private val listOfKeyValueAdapter: JsonAdapter<List<KeyValue>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, KeyValue::class.java
            ),
            emptySet(), "receivePlace"
        )

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "startDate")

    override fun toString(): String =
        "GeneratedJsonAdapter(Specifications)"

    override fun fromJson(reader: JsonReader): Specifications {
        // Every property starts as null, so a key missing from the JSON leaves its value null;
        // only receivePlace is checked afterward.
        var company: List<KeyValue>? = null
        var receivePlace: List<KeyValue>? = null
        var startYear: List<KeyValue>? = null
        var endYear: List<KeyValue>? = null
        var startDate: LocalDateTime? = null
        var endDate: LocalDateTime? = null
        var placeOfPresentation: List<KeyValue>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    company = this.nullableListOfKeyValueAdapter.fromJson(reader)
                }

                1 -> {
                    receivePlace = this.listOfKeyValueAdapter.fromJson(reader)
                    // Catches an explicit null, e.g. {"place_to_receive": null}, and reports it as
                    // an unexpected null rather than a missing property.
                    if (receivePlace == null) {
                        throw Util.unexpectedNull(
                            "receivePlace", "place_to_receive", reader
                        )
                    }
                }

                2 -> {
                    startYear = this.nullableListOfKeyValueAdapter.fromJson(reader)
                }

                3 -> {
                    endYear = this.nullableListOfKeyValueAdapter.fromJson(reader)
                }

                4 -> {
                    startDate = this.nullableLocalDateTimeAdapter.fromJson(reader)
                }

                5 -> {
                    endDate = this.nullableLocalDateTimeAdapter.fromJson(reader)
                }

                6 -> {
                    placeOfPresentation = this.nullableListOfKeyValueAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys such as {"extra": 1} are dropped: both the name and its whole
                    // value, nested or not, are consumed so the loop lines up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // If place_to_receive never appeared, the elvis throws missingProperty; an empty list []
        // is accepted.
        return Specifications(
            company = company,
            receivePlace  = receivePlace ?: throw Util.missingProperty(
                "receivePlace", "place_to_receive",
                reader
            ),
            startYear = startYear,
            endYear = endYear,
            startDate = startDate,
            endDate = endDate,
            placeOfPresentation = placeOfPresentation,
            );
    }

    override fun toJson(writer: JsonWriter, value_: Specifications?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("company");
        nullableListOfKeyValueAdapter.toJson(writer, value_.company)
        writer.name("place_to_receive");
        listOfKeyValueAdapter.toJson(writer, value_.receivePlace)
        writer.name("year_start");
        nullableListOfKeyValueAdapter.toJson(writer, value_.startYear)
        writer.name("year_end");
        nullableListOfKeyValueAdapter.toJson(writer, value_.endYear)
        writer.name("date_start");
        nullableLocalDateTimeAdapter.toJson(writer, value_.startDate)
        writer.name("date_end");
        nullableLocalDateTimeAdapter.toJson(writer, value_.endDate)
        writer.name("place_of_presentation");
        nullableListOfKeyValueAdapter.toJson(writer, value_.placeOfPresentation)

        writer.endObject()
    }
}
