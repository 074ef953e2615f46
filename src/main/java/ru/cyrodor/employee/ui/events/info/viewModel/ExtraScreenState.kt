/*
 * Extra screen states. Only Attending carries data, a wantToGo flag; the others are singletons.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

sealed class ExtraScreenState {
    object None : ExtraScreenState()
    object Loading : ExtraScreenState()
    data class Attending(val wantToGo: Boolean) : ExtraScreenState()
    object RatingConfirmation : ExtraScreenState()
    object RatingResults : ExtraScreenState()
}
