/*
 * Holds a fixed list of rating results, each pairing a criterion's title resource with a float
 * score.
 */
package ru.cyrodor.employee.ui.events.info.data

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.events.info.model.RatingResult

class RatingResultsData {

    val list = listOf(
        RatingResult(R.string.event_rate_first_criteria, 3.4f),
        RatingResult(R.string.event_rate_second_criteria, 0.39f)
    )
}
