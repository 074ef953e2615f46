/*
 * Retrofit API for the paged events list and single photo and video reports. Each call returns
 * Response, so callers must check the status and body themselves. Null search or date arguments
 * leave those query parameters out.
 */
package ru.cyrodor.employee.data.events.service

import java.time.LocalDate
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.cyrodor.employee.core.network.adapters.date.DateString
import ru.cyrodor.employee.data.events.dto.EventPagingDto
import ru.cyrodor.employee.data.events.dto.EventPhotoReport
import ru.cyrodor.employee.data.events.dto.EventVideoReport

interface EventsService {

	@GET("events")
	suspend fun getEvents(
		@Query("page") page: Int = 1,
		@Query("limit") pageSize: Int = DEFAULT_PAGE_SIZE,
		@Query("search_text") searchQuery: String? = null,
		@DateString
		@Query("date_from") dateFrom: LocalDate? = null,
		@DateString
		@Query("date_to") dateTo: LocalDate? = null
	): Response<EventPagingDto>

	@GET("events/photo-reports/{report_id}/")
	suspend fun getPhotoReport(
		@Path("report_id") reportId: String
	): Response<EventPhotoReport>

	@GET("events/video-reports/{report_id}/")
	suspend fun getVideoReport(
		@Path("report_id") reportId: String
	): Response<EventVideoReport>

	companion object {
		const val DEFAULT_PAGE_SIZE = 15
		// EventPagingSource clamps every requested page size to this value.
		const val MAX_PAGE_SIZE = 50
	}
}
