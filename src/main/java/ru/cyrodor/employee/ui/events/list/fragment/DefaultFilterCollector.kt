/*
 * For each default filter value, calls the view model's filterResultsDefault and then sets the
 * default segmented button from that same value, in that order.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.events.list.viewModel.DefaultFilter

internal class DefaultFilterCollector(
    private val owner: EventsListFragment,
) : FlowCollector<DefaultFilter> {

    override suspend fun emit(value: DefaultFilter) {
        owner.viewModel.filterResultsDefault()
        owner.binding.includeDefaultFilters.defaultSegmentedBtn.setChecked(value)
    }
}
