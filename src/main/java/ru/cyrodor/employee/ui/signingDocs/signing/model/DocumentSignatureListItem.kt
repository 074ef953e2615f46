/*
 * Holds one signature entry for display, built from its DTO. The name, formatted date and
 * signature are merged into a single text. A missing sequence number becomes Int.MAX_VALUE.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

import java.time.LocalDateTime
import ru.cyrodor.employee.core.utilities.helpers.DateConverter
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureItem

data class DocumentSignatureListItem(
    val title: String?,
    val signature: String?,
    val date: LocalDateTime?,
    val signatoryName: String?,
    val order: Int,
) {

    /**
     * Null parts are dropped and the rest are joined with newlines. For example, name "A", no date
     * and signature "S" give "A", a newline, then "S". A blank result, such as when every part is
     * null, gives null.
     */
    val displayText: String?
        get() = listOfNotNull(
            signatoryName,
            date?.let(::getDisplayDate),
            signature,
        ).joinToString(separator = "\n").ifBlank { null }

    private fun getDisplayDate(dateTime: LocalDateTime): String =
        DateConverter.formatDate(dateTime, "d.MM.yyyy, HH:mm")

    companion object {
        fun fromDto(dto: DocumentSignatureItem): DocumentSignatureListItem =
            DocumentSignatureListItem(
                title = dto.title,
                signature = dto.signature,
                date = dto.date,
                signatoryName = dto.signatoryName,
                order = dto.sequenceNumber ?: Int.MAX_VALUE,
            )
    }
}
