/*
 * Wraps another collector and drops every combined load state whose refresh part is not loading.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import kotlinx.coroutines.flow.FlowCollector

/** Передаёт дальше только состояния, у которых refresh — [LoadState.Loading] */
class RefreshLoadingFilterCollector(
    private val collector: FlowCollector<CombinedLoadStates>,
) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(states: CombinedLoadStates) {
        // States where only append or prepend is loading fail this test, so loading more pages
        // does not reach the wrapped collector.
        if (states.refresh is LoadState.Loading)
            collector.emit(states)
    }
}
