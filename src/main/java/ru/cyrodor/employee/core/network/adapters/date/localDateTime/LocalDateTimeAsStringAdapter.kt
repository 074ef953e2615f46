/*
 * Provides the @DateString LocalDateTime adapter, exchanging ISO date-times that carry the system
 * default zone's offset. Writing attaches that zone to the value; reading parses an offset
 * date-time, moves it to the same instant in that zone and drops the offset.
 */
package ru.cyrodor.employee.core.network.adapters.date.localDateTime

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

import ru.cyrodor.employee.core.network.adapters.date.DateString

class LocalDateTimeAsStringAdapter {
    @ToJson
    fun toJson(@DateString localDateTime: LocalDateTime): String {
        return localDateTime.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @FromJson
    @DateString
    fun fromJson(value: String): LocalDateTime? {
        if (value.isBlank()) return null

        // Values without an offset are treated as UTC
        return OffsetDateTime
            .parse(value, DateTimeFormatterBuilder()
                .append(DateTimeFormatter.ISO_DATE_TIME)
                .parseDefaulting(ChronoField.OFFSET_SECONDS, ZoneOffset.UTC.totalSeconds.toLong())
                .toFormatter()
            )
            .atZoneSameInstant(ZoneId.systemDefault())
            .toLocalDateTime()
    }
}
