/*
 * Turns a Filter into editable rows, one per field in a fixed order: type, status, start date, end
 * date. Each row pairs its label resource with a placeholder resource for when the value is null.
 */
package ru.cyrodor.employee.ui.documents.history.model

import androidx.annotation.StringRes
import ru.cyrodor.employee.R

data class FilterItem(
    @StringRes
    val title: Int,
    @StringRes
    val valueTitle: Int,
    val type: DocumentFilterType,
    val value: String?
) {
    
    companion object {
        
        /**
         * Always returns exactly four items, even for an empty Filter; null values are kept so the
         * placeholder can be used, and both date rows share the same all-dates placeholder.
         */
        fun from(filter: Filter): List<FilterItem> {
            return listOf(
                FilterItem(
                    title = R.string.document_type,
                    valueTitle = R.string.all_filters,
                    type = DocumentFilterType.TYPE,
                    value = filter.type
                ),
                FilterItem(
                    title = R.string.status,
                    valueTitle = R.string.all_statuses,
                    type = DocumentFilterType.STATUS,
                    value = filter.status
                ),
                FilterItem(
                    title = R.string.created_from,
                    valueTitle = R.string.all_dates,
                    type = DocumentFilterType.START_DATE,
                    value = filter.createdFromDate
                ),
                FilterItem(
                    title = R.string.created_to,
                    valueTitle = R.string.all_dates,
                    type = DocumentFilterType.END_DATE,
                    value = filter.createdToDate
                )
            )
        }
    }
}
