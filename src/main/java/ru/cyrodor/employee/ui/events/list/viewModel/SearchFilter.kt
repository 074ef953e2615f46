/*
 * Two segmented-selector options, each carrying the string resource shown as its title, with a
 * lazily built list of both.
 */
package ru.cyrodor.employee.ui.events.list.viewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.models.SegmentedSelector

@Suppress("unused")
enum class SearchFilter(override val titleId: Int) : SegmentedSelector {

    FUTURE(R.string.event_filter_future),
    PAST(R.string.event_filter_past);

    companion object {
        val list by lazy { listOf(FUTURE, PAST) }
    }
}
