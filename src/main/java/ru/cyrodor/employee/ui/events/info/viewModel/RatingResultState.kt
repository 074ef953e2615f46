/*
 * Results states. Loaded carries a RatingResult list and, as a data class, is compared by content.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import ru.cyrodor.employee.ui.events.info.model.RatingResult

sealed class RatingResultState {
    object Loading : RatingResultState()
    data class Loaded(val data: List<RatingResult>) : RatingResultState()
}
