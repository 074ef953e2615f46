/*
 * Resets the events list to its start whenever a load state arrives. It scrolls the recycler to
 * the first item with no offset and expands the app bar with animation.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.flow.FlowCollector

/** Прокручивает список к началу и разворачивает AppBar */
class RecyclerScrollCollector(private val fragment: EventsListFragment) :
    FlowCollector<CombinedLoadStates> {

    /**
     * The cast requires the recycler to use a LinearLayoutManager; any other layout manager throws
     * here.
     */
    override suspend fun emit(value: CombinedLoadStates) {
        (fragment.binding.recycler.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(0, 0)
        fragment.binding.appBar.setExpanded(true, true)
    }
}
