package ru.cyrodor.employee.data.signingDocs.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

import ru.cyrodor.employee.core.utilities.helpers.DateConverter

/**
 * Документ на подписание.
 * title — заголовок документа (поле headline из API).
 * createdDate — дата документа (поле date из API).
 * signatureDate — дата подписания документа (поле signature_date из API).
 * hasSignature — признак подписания документа (поле has_signature из API).
 */
@JsonClass(generateAdapter = true)
data class SigningDocumentItem(
    @Json(name = "id") val id: String,
    @Json(name = "headline") val title: String?,
    @Json(name = "id_cabinet") val organizationId: String,
    @Json(name = "cabinet_human") val organizationName: String?,
    @Json(name = "date") val createdDate: LocalDateTime?,
    @Json(name = "has_signature") val hasSignature: Boolean?,
    @Json(name = "signature_date") val signatureDate: LocalDateTime?
) {
    /**
     * Возвращает строку даты подписания в заданном паттерне.
     * Возвращает null для неподписанных документов (hasSignature != true) и при отсутствии даты подписания.
     * @param pattern паттерн даты (по умолчанию "d MMMM yyyy")
     */
    fun getDisplayDate(pattern: String = "d MMMM yyyy"): String? {
        // A null hasSignature counts as unsigned, so the date is hidden even if signatureDate is
        // set.
        if (hasSignature != true) return null
        // A signed document with no signatureDate still returns null.
        return signatureDate?.let { DateConverter.formatDate(it, pattern) }
    }
}
