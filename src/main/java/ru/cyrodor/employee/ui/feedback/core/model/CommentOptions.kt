/*
 * Holds a comment field's title resource, pixel top padding, minimum lines and editability.
 */
package ru.cyrodor.employee.ui.feedback.core.model

import androidx.annotation.Px
import androidx.annotation.StringRes

data class CommentOptions(
    @StringRes val titleResId: Int,
    @Px val topPadding: Int,
    val minLines: Int,
    val isEditable: Boolean = true,
)
