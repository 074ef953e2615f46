/*
 * Rate request states. EventRatingViewModel starts at Loaded and switches to Loading on click.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

sealed class RateUiState {
    object Loading : RateUiState()
    object Loaded : RateUiState()
}
