/*
 * Paging counters read from JSON, with a last-page check.
 */
package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagingData(
    @Json(name = "total_records") val totalRecords: Long,
    @Json(name = "total_pages") val totalPages: Long,
    @Json(name = "current_page") val currentPage: Long
) {
    /**
     * True once the current page reaches the total, e.g. page 3 of 3, and also page 0 of 0.
     */
    fun isLastPage(): Boolean {
        return currentPage >= totalPages
    }
}
