/*
 * Maps photo and video media to a stored integer code and their text, icon and preview resources.
 */
package ru.cyrodor.employee.ui.events.info.model

import ru.cyrodor.employee.R

enum class EventMediaType(
    val value: Int,
    val textResId: Int,
    val drawableResId: Int,
    val previewResId: Int
) {
    PHOTO(
        0,
        R.string.event_info_photos_card,
        R.drawable.ic_event_photo,
        R.drawable.bubble_background
    ),
    VIDEO(
        1,
        R.string.event_info_videos_card,
        R.drawable.ic_event_video,
        R.drawable.video_preview_full
    );

    companion object {
        /**
         * Unknown codes fall back to PHOTO, so getType(5) returns PHOTO rather than failing.
         */
        fun getType(value: Int): EventMediaType = values().find { it.value == value } ?: PHOTO
    }
}
