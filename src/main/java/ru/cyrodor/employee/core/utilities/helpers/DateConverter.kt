/*
 * Converts between epoch timestamps, java.util.Date, Calendar and java.time types, and formats
 * them as text. Double timestamps hold whole seconds, while Long values hold epoch milliseconds.
 * Most conversions default to the system zone, read afresh on each call, while Date formatting
 * uses GMT. The plain functions at the end forward to the extensions, so both forms give the same
 * results.
 */
package ru.cyrodor.employee.core.utilities.helpers

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateConverter {
    /**
     * Integer division drops the milliseconds before widening, so 1500 ms gives 1.0 and the Double
     * never carries a fraction.
     */
    fun timeStampFromDate(date: Date): Double =
        (date.time / 1000).toDouble()


    /**
     * toLong truncates toward zero, so 1.7 becomes 1000 ms; converting before multiplying keeps
     * the result a whole number of seconds.
     */
    fun dateFromTimeStamp(timeStamp: Double): Date = Date(timeStamp.toLong() * 1000)


    fun timeStampFromLocalDateTime(localDateTime: LocalDateTime): Double =
        timeStampFromDate(localDateTime.toDate())

    fun localDateTimeFromTimeStamp(timeStamp: Double): LocalDateTime =
        dateFromTimeStamp(timeStamp).toLocalDateTime()

    fun Date.formatDate(pattern: String): String {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // Unlike the java.time helpers, this renders the instant in GMT rather than the system
        // zone, so a UTC+3 device shows midnight UTC as 00:00.
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(this)
    }

    /**
     * Format this LocalDateTime by DateTimeFormatter with the given [pattern]
     */
    fun LocalDateTime.formatDate(pattern: String? = null): String =
        when {
            pattern != null -> DateTimeFormatter.ofPattern(pattern)
            else -> DateTimeFormatter.ISO_DATE_TIME
        }.format(this)

    fun LocalDateTime.toMillis(): Long {
        val zone = ZoneId.systemDefault()
        return atZone(zone).toInstant().toEpochMilli()
    }

    /**
     * Format this LocalDate by DateTimeFormatter with the given [pattern]
     */
    fun LocalDate.formatDate(pattern: String? = null): String =
        when {
            pattern != null -> DateTimeFormatter.ofPattern(pattern)
            else -> DateTimeFormatter.ISO_LOCAL_DATE
        }.format(this)

    /**
     * Converts this LocalDate to epoch time in milliseconds
     */
    fun LocalDate.toMillis(zone: ZoneId = ZoneOffset.systemDefault()): Long =
        atStartOfDay(zone).toInstant().toEpochMilli()

    /**
     * Converts this epoch milliseconds to LocalDateTime
     */
    fun Long.toLocalDateTime(): LocalDateTime =
        Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDateTime()


    /**
     * Converts this epoch milliseconds to LocalDate
     */
    fun Long.toLocalDate(zone: ZoneId = ZoneId.systemDefault()): LocalDate =
        Instant.ofEpochMilli(this).atZone(zone).toLocalDate()


    /**
     * Returns the year of this date from a Calendar in the default locale
     */
    fun Date.getNormalYear(): Int {
        // Calendar.getInstance uses the default time zone, so near midnight on 31 December the
        // year can differ from the GMT year that formatDate shows.
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.time = this
        return cal.get(Calendar.YEAR)
    }

    /**
     * Converts LocalDateTime to java Date
     */
    fun LocalDateTime.toDate(): Date =
        Date.from(atZone(ZoneId.systemDefault()).toInstant())

    /**
     * Converts java Date to LocalDateTime
     */
    fun Date.toLocalDateTime(): LocalDateTime =
        toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()


    fun LocalDateTime.withZoneOffset(): LocalDateTime {
        // Treats this value as a UTC wall time and returns the same instant at the system offset,
        // which is looked up for this local value; for example, 12:00 at +03:00 becomes 15:00.
        val systemOffset = ZoneId.systemDefault().rules.getOffset(this)
        return this.atOffset(ZoneOffset.UTC).withOffsetSameInstant(systemOffset).toLocalDateTime()
    }

    fun YearMonth.getFullMonthName(locale: Locale = Locale.getDefault()) : String {
        // Any day of the month would do, because the Date only supplies the month; LLLL gives the
        // standalone full month name in the given locale.
        val monthDate = this.atEndOfMonth().atStartOfDay().toDate()
        return SimpleDateFormat("LLLL", locale).format(monthDate)
    }

    val utcOffset: ZoneOffset
        get() {
            // Recomputed on every read, so it follows daylight-saving changes and changes to the
            // system zone.
            val currentTime = Instant.now()
            return ZoneId.systemDefault().rules.getOffset(currentTime)
        }

    // The helpers above in plain-function form, as most callers use them.
    @JvmName("formatDateOf")
    fun formatDate(date: Date, pattern: String): String = date.formatDate(pattern)

    /**
     * These share the JVM name formatDateOf with the Date overload, which compiles because their
     * parameter types differ.
     */
    @JvmName("formatDateOf")
    fun formatDate(dateTime: LocalDateTime, pattern: String? = null): String = dateTime.formatDate(pattern)

    @JvmName("formatDateOf")
    fun formatDate(date: LocalDate, pattern: String? = null): String = date.formatDate(pattern)

    @JvmName("toMillisOf")
    fun toMillis(instant: LocalDate, zoneOffset: ZoneId = ZoneOffset.systemDefault()): Long =
        instant.toMillis(zoneOffset)

    @JvmName("toLocalDateOf")
    fun toLocalDate(millis: Long, zoneOffset: ZoneId = ZoneId.systemDefault()): LocalDate =
        millis.toLocalDate(zoneOffset)

    @JvmName("getNormalYearOf")
    fun getNormalYear(date: Date): Int = date.getNormalYear()

    @JvmName("getFullMonthNameOf")
    fun getFullMonthName(yearMonth: YearMonth, locale: Locale = Locale.getDefault()): String =
        yearMonth.getFullMonthName(locale)

    @JvmName("withZoneOffsetOf")
    fun withZoneOffset(dateTime: LocalDateTime): LocalDateTime = dateTime.withZoneOffset()
}
