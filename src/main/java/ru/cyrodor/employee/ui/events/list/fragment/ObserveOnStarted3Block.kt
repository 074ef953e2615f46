/*
 * Collects the flow into a new DefaultFilterCollector, suspending until the flow completes or
 * collection is cancelled.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.list.viewModel.DefaultFilter

internal suspend fun observeOnStarted3Block(
    flow: Flow<DefaultFilter>,
    owner: EventsListFragment,
) = flow.collect(DefaultFilterCollector(owner))
