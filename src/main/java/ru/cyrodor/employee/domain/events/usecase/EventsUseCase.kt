/*
 * Passes event requests straight through to EventsRepository: the paged list for a SearchData, and
 * the photo or video report for an event id.
 */
package ru.cyrodor.employee.domain.events.usecase

import androidx.paging.PagingSource
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.data.events.dto.EventPhotoReport
import ru.cyrodor.employee.data.events.dto.EventVideoReport
import ru.cyrodor.employee.domain.events.SearchData
import ru.cyrodor.employee.domain.events.repository.EventsRepository

class EventsUseCase(private val eventsRepository: EventsRepository) {

    /**
     * Not suspend, because it only builds a PagingSource keyed by Int; loading happens later, when
     * Paging calls load on that source.
     */
    fun getPagedEvents(searchData: SearchData): PagingSource<Int, EventInfoDto> =
        eventsRepository.getPagedEvents(searchData)

    suspend fun getPhotoReport(id: String): ApiResponse<EventPhotoReport> =
        eventsRepository.getPhotoReport(id)

    suspend fun getVideoReport(id: String): ApiResponse<EventVideoReport> =
        eventsRepository.getVideoReport(id)
}
