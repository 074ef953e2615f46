/*
 * Serializes LocalDate through the @DateString adapter. Deserializes by peeking at the next token:
 * null yields null, a string goes to the @DateString adapter, a number goes to the @DateNumber
 * adapter, and anything else throws DateTimeParseException. Moshi injects both qualified
 * delegates, so they must be registered on the same Moshi instance.
 */
package ru.cyrodor.employee.core.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.time.LocalDate
import java.time.format.DateTimeParseException

import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.core.network.adapters.date.DateString

class CustomLocalDateAdapter {
    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: LocalDate,
        @DateString stringAdapter: JsonAdapter<LocalDate>,
    ) {
        stringAdapter.toJson(writer, value)
    }

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        @DateString stringAdapter: JsonAdapter<LocalDate>,
        @DateNumber numberAdapter: JsonAdapter<LocalDate>,
    ): LocalDate? {
        // peek does not consume the token, so the chosen delegate reads the whole value itself.
        return when (jsonReader.peek()) {
            JsonReader.Token.NULL -> jsonReader.nextNull()
            JsonReader.Token.STRING -> stringAdapter.fromJson(jsonReader)
            JsonReader.Token.NUMBER -> numberAdapter.fromJson(jsonReader)
            else -> throw DateTimeParseException("Unknown LocalDateTime format", "", 0)
        }
    }
}
