/*
 * Hands each paging snapshot of events to the fragment's list adapter.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.paging.PagingData

import ru.cyrodor.employee.data.events.dto.EventInfoDto

/** Передаёт очередную порцию событий в адаптер списка */
class EventsListPagingSubmitter(private val fragment: EventsListFragment) {

    /**
     * The adapter's submitData suspends while this snapshot is being presented, so the call does
     * not return promptly inside a collecting coroutine.
     */
    suspend fun submit(data: PagingData<EventInfoDto>) {
        fragment.eventsAdapter.submitData(data)
    }
}
