/*
 * Collects the nullable search filter flow into a new SearchFilterCollector, passing null values
 * through unchanged.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.list.viewModel.SearchFilter

internal suspend fun observeOnStarted4Block(
    flow: Flow<SearchFilter?>,
    owner: EventsListFragment,
) = flow.collect(SearchFilterCollector(owner))
