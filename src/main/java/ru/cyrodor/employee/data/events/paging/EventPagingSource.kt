/*
 * Adapts a page-numbered events endpoint to Paging 3. Each load calls the injected loadEvents with
 * a 1-based page and a clamped size, then turns success into a page of EventInfoDto and failure
 * into LoadResult.Error wrapping PageException.
 */
package ru.cyrodor.employee.data.events.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.events.dto.EventInfoDto
import ru.cyrodor.employee.data.events.dto.EventPagingDto
import ru.cyrodor.employee.data.events.service.EventsService

internal class EventPagingSource(
    private val loadEvents: suspend (
        page: Int,
        pageSize: Int
    ) -> ApiResponse<EventPagingDto>
) : PagingSource<Int, EventInfoDto>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EventInfoDto> {
        val page = params.key ?: INIT_PAGE_NUMBER
        // Paging may ask for several pages' worth on the first load, so a request of 60 is cut to
        // 50.
        val pageSize = params.loadSize.coerceAtMost(EventsService.MAX_PAGE_SIZE)
        return when (val response = loadEvents(page, pageSize)) {
            is ApiResponse.Success -> {
                // A null pagingData counts as "not last". Paging continues only when the page came
                // back full: 15 of 15 gives page + 1, while 9 of 15 ends the list.
                val nextKey = if (response.data.pagingData?.isLastPage() != true
                    && response.data.items.size >= pageSize
                ) {
                    page + 1
                } else {
                    null
                }
                LoadResult.Page(
                    data = response.data.items,
                    prevKey = if (page > INIT_PAGE_NUMBER) page - 1 else null,
                    nextKey = nextKey
                )
            }

            is ApiResponse.Error -> LoadResult.Error(PageException(response.errorManagerError))
        }
    }

    /**
     * Picks the key of the page nearest the anchor: prevKey 2 or nextKey 4 both give 3. A lone
     * page with no keys yields null, and refresh then restarts from INIT_PAGE_NUMBER.
     */
    override fun getRefreshKey(state: PagingState<Int, EventInfoDto>) = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.run { prevKey?.plus(1) ?: nextKey?.minus(1) }
    }

    companion object {
        const val INIT_PAGE_NUMBER = 1
    }
}
