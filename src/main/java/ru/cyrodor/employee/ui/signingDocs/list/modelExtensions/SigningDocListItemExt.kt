/*
 * Turns a signing document's nullable fields into display values for a list row: an optional
 * status chip built from hasSignature, and a name that falls back to a localized placeholder.
 */
package ru.cyrodor.employee.ui.signingDocs.list.modelExtensions

import android.content.Context

import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.signingDocs.dto.SigningDocumentItem
import ru.cyrodor.employee.ui.core.models.ChipType
import ru.cyrodor.employee.ui.core.models.GenericListItemChipModel

fun SigningDocumentItem.getSignatureStatusChip(context: Context): GenericListItemChipModel? {
    return hasSignature?.let {
        // A null hasSignature yields no chip; true gives the signed label with a check icon, false
        // gives the open label with no icon.
        val (title, chipType, icon) = if (it) {
            Triple(
                context.getString(R.string.signing_document_list_signed),
                ChipType.DEFAULT,
                R.drawable.ic_check
            )
        } else {
            Triple(
                context.getString(R.string.signing_document_list_open),
                ChipType.CHECKED,
                null
            )
        }
        GenericListItemChipModel(
            name = title,
            type = chipType,
            iconResId = icon
        )
    }
}

fun SigningDocumentItem.getDocumentName(context: Context): String {
    // A title made only of whitespace counts as missing.
    return title?.takeIf { it.isNotBlank() }
        ?: context.getString(R.string.signing_document_no_name)
}
