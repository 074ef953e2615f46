/*
 * Wraps a signing document or its preview attachment as a DocumentFileI, deriving an id, a
 * lowercase extension from the path and a display filename.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

import android.content.Context

import java.util.Locale

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.helpers.StringHelper
import ru.cyrodor.employee.data.signingDocs.dto.DocumentSignatureItem
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentAttachment
import ru.cyrodor.employee.ui.core.models.DocumentFileI

class SigningDocumentFile(
    val title: String?,
    val filePath: String,
    val fileName: String?
) : DocumentFileI {

    /**
     * The class overrides neither equals nor hashCode, so this is the identity hash and two
     * instances with the same path get different ids.
     */
    override val fileId get() = hashCode().toString()
    /**
     * Takes the text after the last dot, lowercased and trimmed, so "files/Act.PDF " gives "pdf";
     * a path with no dot yields the whole path.
     */
    override val extension get() = filePath.split(".").lastOrNull()?.lowercase(Locale.ROOT)?.trim()

    override fun getFilename(context: Context): String {
        val name = fileName ?: filePath
            .split(".").lastOrNull()?.lowercase(Locale.ROOT)?.trim()

        // Falls back to the title (or a default name) plus the path's extension
        return if (!name.isNullOrBlank() && StringHelper.checkIfValidFilename(name)) {
            name.trim()
        } else "${
            if (title.isNullOrBlank().not()) title!!.trim()
            else context.getString(R.string.signing_document_filename)
        }.$extension"
    }

    companion object {
        /**
         * Passes no file name, so getFilename works only from the path and title.
         */
        fun fromDto(dto: DocumentSignatureItem): SigningDocumentFile {
            return SigningDocumentFile(dto.title, dto.filePath, null)
        }

        fun getPreviewFile(dto: SigningDocumentAttachment): SigningDocumentFile {
            // Passes no title, so a blank or invalid file name falls back to the default string
            // resource.
            return SigningDocumentFile(null, dto.filePath, dto.fileName)
        }
    }
}
