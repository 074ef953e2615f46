/*
 * Models one signature entry as a JSON object with snake_case keys. It has a required id and file
 * path, and an optional title, sequence number, signatory, date and signature text.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class DocumentSignatureItem(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "file_path") val filePath: String,
    @Json(name = "sequence_number") val sequenceNumber: Int?,
    @Json(name = "signatory_name") val signatoryName: String?,
    @Json(name = "date") val date: LocalDateTime?,
    @Json(name = "signature") val signature: String?,

    )
