/*
 * Two tabs for the phonebook screen. Each tab gives SegmentedSelector a title string resource and
 * maps to a search filter: all contacts uses no filter, favorites uses the favorites filter.
 */
package ru.cyrodor.employee.ui.phonebook.main.viewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.models.SegmentedSelector
import ru.cyrodor.employee.ui.phonebook.model.SearchFilter

enum class FilterTab(override val titleId: Int) : SegmentedSelector {
    SECTIONS(R.string.phonebook_all_contacts),
    FAVORITES(R.string.phonebook_favorites);

    val searchFilter: SearchFilter
        get() = when (this) {
            SECTIONS -> SearchFilter.None
            FAVORITES -> SearchFilter.Favorites
        }

    companion object {
        /**
         * Fixed tab order, all contacts first, built on first access.
         */
        val list: List<FilterTab> by lazy { listOf(SECTIONS, FAVORITES) }
    }
}
