/*
 * Provides the @DateNumber LocalDate adapter using Double timestamps from DateConverter. Writing
 * takes the date's midnight, passes it through withZoneOffset and converts it to a timestamp;
 * reading turns the timestamp into a LocalDateTime and keeps only the date.
 */
package ru.cyrodor.employee.core.network.adapters.date.localDate

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDate

import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

class LocalDateAsNumberAdapter {

    @ToJson
    fun toJson(@DateNumber localDate: LocalDate): Double {
        return DateConverter.timeStampFromLocalDateTime(
            DateConverter.withZoneOffset(localDate.atStartOfDay())
        )
    }

    @FromJson
    @DateNumber
    fun fromJson(value: Double): LocalDate {
        return DateConverter.localDateTimeFromTimeStamp(value).toLocalDate()
    }
}
