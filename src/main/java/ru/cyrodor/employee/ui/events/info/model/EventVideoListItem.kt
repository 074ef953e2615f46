/*
 * Adapts an optional video report into a video media item.
 */
package ru.cyrodor.employee.ui.events.info.model

import ru.cyrodor.employee.data.events.dto.EventVideoReport

data class EventVideoListItem(
    val report: EventVideoReport?,
    override val state: EventMediaState
) : EventMediaListItem {

    override val type = EventMediaType.VIDEO

    override val count get() = report?.count ?: 0

    /**
     * First video's poster, or null when the report or its videos are missing or empty.
     */
    override val imageUrl: String?
        get() = report
            ?.videos
            ?.firstOrNull()
            ?.posterUrl
}
