/*
 * Wraps an organization's id and nullable name as a picker item whose title falls back to a
 * localized placeholder when the name is null or blank.
 */
package ru.cyrodor.employee.ui.signingDocs.list.viewModel

import android.content.Context

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.models.PickerButtonItem

data class OrgData(
    val id: String?,
    val name: String?
) : PickerButtonItem {

    override fun getTitle(context: Context): String {
        return name?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.signing_document_organization_no_name)
    }
}
