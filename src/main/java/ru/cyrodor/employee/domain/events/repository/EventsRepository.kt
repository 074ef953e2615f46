/*
 * Defines the data source for events: a paged event list filtered by SearchData, and a photo
 * report and a video report for one event, each fetched by its string id.
 */
package ru.cyrodor.employee.domain.events.repository

import androidx.paging.PagingSource
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.data.events.dto.EventPhotoReport
import ru.cyrodor.employee.data.events.dto.EventVideoReport
import ru.cyrodor.employee.domain.events.SearchData

interface EventsRepository {
    fun getPagedEvents(searchData: SearchData): PagingSource<Int, EventInfoDto>
    suspend fun getPhotoReport(id: String): ApiResponse<EventPhotoReport>
    suspend fun getVideoReport(id: String): ApiResponse<EventVideoReport>
}
