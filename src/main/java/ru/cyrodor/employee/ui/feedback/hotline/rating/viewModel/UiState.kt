/*
 * Screen states: loading or sending, ready for input, or failed to load.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel

sealed class UiState {
    object Loading : UiState()
    object Loaded : UiState()
    object Error: UiState()
}
