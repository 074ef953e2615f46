/*
 * Converts LocalDateTime to and from ISO offset strings for Room columns, always reading the local
 * time in the system default zone.
 */
package ru.cyrodor.employee.core.db

import androidx.room.TypeConverter
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

class LocalDateTimeConverter {

    @TypeConverter
    fun toDateString(date: LocalDateTime): String {
        // Attaches the system zone's offset, so 10:00 in a UTC+3 zone is stored as T10:00+03:00.
        return date.atZone(ZoneOffset.systemDefault())
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @TypeConverter
    fun toDate(value: String): LocalDateTime {
        // Values without an offset are treated as UTC
        val formatter = DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_DATE_TIME)
            .parseDefaulting(ChronoField.OFFSET_SECONDS, ZoneOffset.UTC.totalSeconds.toLong())
            .toFormatter()
        // Shifts the parsed instant into the system zone, so 10:00+03:00 read on a UTC device
        // becomes 07:00.
        return OffsetDateTime.parse(value, formatter)
            .atZoneSameInstant(ZoneOffset.systemDefault())
            .toLocalDateTime()
    }
}
