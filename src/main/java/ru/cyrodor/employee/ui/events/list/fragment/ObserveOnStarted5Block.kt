/*
 * Collects date selections into a new DateSelectionCollector, suspending until the flow completes
 * or collection is cancelled.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.list.model.DateSelection

internal suspend fun observeOnStarted5Block(
    flow: Flow<DateSelection>,
    owner: EventsListFragment,
) = flow.collect(DateSelectionCollector(owner))
