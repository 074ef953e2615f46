/*
 * Describes a document sent for signing, with a UTC offset split into hour and minute parts. When
 * not supplied, both parts default from DateConverter.utcOffset.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.cyrodor.employee.core.utilities.helpers.DateConverter

@JsonClass(generateAdapter = true)
data class DocumentToSignDto(
    @Json(name = "document_id") val documentId:String,
    @Json(name = "document_path") val documentPath:String,
    @Json(name = "document_name") val documentName: String?,
    @Json(name = "utc_offset_hour") val utcOffsetHour: Int = getOffsetHours(),
    @Json(name = "utc_offset_minute") val utcOffsetMinutes: Int = getOffsetMinutes()

)

/**
 * The sign is kept: -05:30 is -19800 s, which gives -5 here and -30 below.
 */
private fun getOffsetHours() = DateConverter.utcOffset.totalSeconds / 3600

/**
 * The remainder keeps the minutes: +05:45 is 20700 s, and 20700 % 3600 / 60 gives 45.
 */
private fun getOffsetMinutes() = DateConverter.utcOffset.totalSeconds % 3600 / 60
