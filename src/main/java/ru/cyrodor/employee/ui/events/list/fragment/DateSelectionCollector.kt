/*
 * Mirrors each emitted date selection into the default filter panel: its display text goes into
 * the dates label, and that row is shown only while the text is non-null.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.events.list.model.DateSelection

internal class DateSelectionCollector(
    private val owner: EventsListFragment,
) : FlowCollector<DateSelection> {

    override suspend fun emit(value: DateSelection) {
        val displayText = value.displayText
        owner.binding.includeDefaultFilters.run {
            // This is assigned even when null, so clearing the selection also empties the label.
            calendarDates.text = displayText
            // The date row is hidden while no dates are selected
            calendarDatesContainer.isVisible = displayText != null
        }
    }
}
