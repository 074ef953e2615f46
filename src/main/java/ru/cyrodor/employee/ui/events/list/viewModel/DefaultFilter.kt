/*
 * Enumerates the quick date-range choices for the event list, each tied to a string resource used
 * as its title.
 */
package ru.cyrodor.employee.ui.events.list.viewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.models.SegmentedSelector

enum class DefaultFilter(
    override val titleId: Int
) : SegmentedSelector {
    UPCOMING(
        titleId = R.string.event_filter_upcoming
    ),
    TODAY(
        titleId = R.string.event_filter_today
    ),
    TOMORROW(
        titleId = R.string.event_filter_tomorrow
    ),
    NEXT_TWO_WEEKS(
        titleId = R.string.event_filter_next_2_weeks
    );

    companion object {
        /**
         * Built on first access; holds all four constants in declaration order.
         */
        val list by lazy {
            listOf(
                UPCOMING,
                TODAY,
                TOMORROW,
                NEXT_TWO_WEEKS
            )
        }
    }
}
