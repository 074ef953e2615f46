/*
 * Adapts an optional photo report into a photo media item.
 */
package ru.cyrodor.employee.ui.events.info.model

import ru.cyrodor.employee.data.events.dto.EventPhotoReport

data class EventPhotoListItem(
    val report: EventPhotoReport?,
    override val state: EventMediaState
) : EventMediaListItem {

    override val type = EventMediaType.PHOTO

    override val count get() = report?.count ?: 0

    /**
     * First photo's original image, or null when the report or its photos are missing or empty.
     */
    override val imageUrl: String?
        get() = report
            ?.photos
            ?.firstOrNull()
            ?.originImageUrl
}
