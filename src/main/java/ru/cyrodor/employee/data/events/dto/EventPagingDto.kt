package ru.cyrodor.employee.data.events.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Реализация DTO информации о страницах списка событий.
 */
@JsonClass(generateAdapter = true)
data class EventPagingDto(
    /**
     * Информация о страницах.
     */
    @Json(name = "pagination")
    val pagingData: PagingData?,

    /**
     * Список событий.
     */
    @Json(name = "items")
    val items: List<EventInfoDto>
)
