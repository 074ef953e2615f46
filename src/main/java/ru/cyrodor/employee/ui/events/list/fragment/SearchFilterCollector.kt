/*
 * For each search filter value, null included, calls the view model's filterResultsSearch and then
 * sets the search segmented button from that value.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.events.list.viewModel.SearchFilter

internal class SearchFilterCollector(
    private val owner: EventsListFragment,
) : FlowCollector<SearchFilter?> {

    override suspend fun emit(value: SearchFilter?) {
        owner.viewModel.filterResultsSearch()
        owner.binding.searchSegmentedBtn.setChecked(value)
    }
}
