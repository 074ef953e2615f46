/*
 * Wraps an organization cabinet's id and name as a picker entry, showing a localized placeholder
 * when the name is null, empty or whitespace-only.
 */
package ru.cyrodor.employee.ui.vacation.main.model

import android.content.Context
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.profile.dto.OrganizationCabinet
import ru.cyrodor.employee.ui.core.models.PickerButtonItem

class OrganizationPickerItem(
    val id: Long,
    val title: String?,
) : PickerButtonItem {

    override fun getTitle(context: Context): String =
        title?.takeIf { it.isNotBlank() } ?: context.getString(R.string.organization_no_name)

    companion object {
        // Copies id and name as they are; blank names are handled later in getTitle.
        fun from(item: OrganizationCabinet): OrganizationPickerItem = OrganizationPickerItem(
            id = item.id,
            title = item.name,
        )
    }
}
