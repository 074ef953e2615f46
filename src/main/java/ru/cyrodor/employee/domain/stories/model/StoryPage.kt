/*
 * Immutable data for one story page: its order, string and drawable resource ids, a seen flag and
 * any attached extras.
 */
package ru.cyrodor.employee.domain.stories.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class StoryPage(
    val id: Int,
    val order: Int,
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    @DrawableRes val imageId: Int,
    val isSeen: Boolean = false,
    val extras: List<StoryPageExtra> = emptyList()
)
