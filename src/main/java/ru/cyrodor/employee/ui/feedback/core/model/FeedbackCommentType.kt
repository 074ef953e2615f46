/*
 * Maps each kind of feedback comment to the CommentOptions used to lay out its field, building a
 * new instance on every getOptions call.
 */
package ru.cyrodor.employee.ui.feedback.core.model

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.getDp

enum class FeedbackCommentType{
    SUPPORT,
    HOTLINE,
    RATING,
    AUTH_FAIL;

    fun getOptions(): CommentOptions{
        return when(this){
            // SUPPORT and HOTLINE share one branch, so both get the same title, 16 getDp padding
            // and three minimum lines.
            SUPPORT,
            HOTLINE -> {
                val topPadding = 16.getDp().toInt()
                val titleResId = R.string.support_support_comment
                CommentOptions(titleResId, topPadding, 3)
            }
            RATING -> {
                val topPadding = 10.getDp().toInt()
                val titleResId = R.string.support_hotline_rating_comment
                CommentOptions(titleResId, topPadding, 1)
            }
            // AUTH_FAIL uses the same padding and line count as SUPPORT but turns editing off.
            AUTH_FAIL -> {
                val topPadding = 16.getDp().toInt()
                val titleResId = R.string.support_support_auth_failed_comment
                CommentOptions(titleResId, topPadding, 3, isEditable = false)
            }
        }
    }
}
