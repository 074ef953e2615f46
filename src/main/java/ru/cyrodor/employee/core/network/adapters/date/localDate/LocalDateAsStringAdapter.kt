/*
 * Provides the @DateString LocalDate adapter, using ISO_DATE in both directions.
 */
package ru.cyrodor.employee.core.network.adapters.date.localDate

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import ru.cyrodor.employee.core.network.adapters.date.DateString

class LocalDateAsStringAdapter {
    @ToJson
    fun toJson(@DateString localDate: LocalDate): String {
        return localDate.format(DateTimeFormatter.ISO_DATE)
    }

    @FromJson
    @DateString
    fun fromJson(value: String): LocalDate {
        // ISO_DATE also accepts a trailing offset, which is parsed and then dropped; text with a
        // time part throws DateTimeParseException.
        return LocalDate.parse(value, DateTimeFormatter.ISO_DATE)
    }
}
