/*
 * Provides the @DateNumber LocalDateTime adapter, passing both directions straight to
 * DateConverter's Double timestamp conversions. Unlike the LocalDate variant, it applies no
 * withZoneOffset step first.
 */
package ru.cyrodor.employee.core.network.adapters.date.localDateTime

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDateTime

import ru.cyrodor.employee.core.network.adapters.date.DateNumber
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

class LocalDateTimeAsNumberAdapter {

    @ToJson
    fun toJson(@DateNumber localDateTime: LocalDateTime): Double {
        return DateConverter.timeStampFromLocalDateTime(localDateTime)
    }

    @FromJson
    @DateNumber
    fun fromJson(value: Double): LocalDateTime {
        return DateConverter.localDateTimeFromTimeStamp(value)
    }
}
