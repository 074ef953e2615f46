/*
 * Filters a flow of load states so that its collectors see only states during a refresh. It does
 * this by wrapping each collector, not by transforming the flow.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.paging.CombinedLoadStates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Пропускает только состояния, у которых refresh — LoadState.Loading */
class RefreshLoadingFilterFlow(private val upstream: Flow<CombinedLoadStates>) :
    Flow<CombinedLoadStates> {
    /**
     * Each collect starts its own collection of the upstream flow with a new filtering wrapper.
     */
    override suspend fun collect(collector: FlowCollector<CombinedLoadStates>) {
        upstream.collect(RefreshLoadingFilterCollector(collector))
    }
}
