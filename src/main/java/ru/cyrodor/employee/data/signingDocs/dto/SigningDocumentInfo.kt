/*
 * Holds one signing document read through Moshi. The JSON key headline fills title, attachment and
 * signatures are non-null, and title and needsEmployeeSignature may be null.
 */
package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SigningDocumentInfo(
    @Json(name = "id")
    val id: String,

    @Json(name = "headline")
    val title: String?,

    @Json(name = "needs_employee_signature")
    val needsEmployeeSignature: Boolean?,

    @Json(name = "attachment")
    val attachment: SigningDocumentAttachment,

    @Json(name = "signatures")
    val signatures: List<DocumentSignatureItem>,
)
