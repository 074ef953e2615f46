/*
 * Three attendance states: loading, not attending, and attending.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

sealed class AttendingUiState {
    object Loading : AttendingUiState()
    object NotAttending : AttendingUiState()
    object Attending : AttendingUiState()
}
