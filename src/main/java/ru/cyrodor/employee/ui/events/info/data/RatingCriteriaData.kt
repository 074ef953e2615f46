/*
 * Supplies a fixed list of feedback elements for rating an event: two rating questions with ids 1
 * and 2, then one comment field, each titled by a string resource.
 */
package ru.cyrodor.employee.ui.events.info.data

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement

class RatingCriteriaData {

    val list = listOf(
        FeedbackElement.Rating(
            id = 1,
            titleResId = R.string.event_rate_first_question
        ),
        FeedbackElement.Rating(
            id = 2,
            titleResId = R.string.event_rate_second_question
        ),
        FeedbackElement.Comment(
            titleResId = R.string.event_rate_comment
        )
    )
}
