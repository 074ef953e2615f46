/*
 * Writes LocalDateTime in one form but reads it in two. Output always goes through the @DateString
 * adapter, while input is dispatched on the peeked token: strings go to the @DateString adapter
 * and numbers to the @DateNumber adapter. Both delegates arrive as Moshi-injected parameters, so
 * they must be registered alongside this adapter; any other token throws DateTimeParseException.
 */
package ru.cyrodor.employee.core.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.time.LocalDateTime
import java.time.format.DateTimeParseException

import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.core.network.adapters.date.DateString

class CustomLocalDateTimeAdapter {
    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: LocalDateTime,
        @DateString stringAdapter: JsonAdapter<LocalDateTime>,
    ) {
        stringAdapter.toJson(writer, value)
    }

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        @DateString stringAdapter: JsonAdapter<LocalDateTime>,
        @DateNumber numberAdapter: JsonAdapter<LocalDateTime>,
    ): LocalDateTime? {
        return when (jsonReader.peek()) {
            // nextNull consumes the null token, so the reader advances and the property becomes
            // null.
            JsonReader.Token.NULL -> jsonReader.nextNull()
            JsonReader.Token.STRING -> stringAdapter.fromJson(jsonReader)
            JsonReader.Token.NUMBER -> numberAdapter.fromJson(jsonReader)
            else -> throw DateTimeParseException("Unknown LocalDateTime format", "", 0)
        }
    }
}
