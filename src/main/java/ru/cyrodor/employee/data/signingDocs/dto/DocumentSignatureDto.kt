/*
 * Holds the body that pairs a document_id with an optional sign_datetime, read and written as JSON
 * by DocumentSignatureDtoJsonAdapter.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class DocumentSignatureDto(
    @Json(name = "document_id") val docId:String,
    @Json(name = "sign_datetime") val signDateTime: LocalDateTime?
)
