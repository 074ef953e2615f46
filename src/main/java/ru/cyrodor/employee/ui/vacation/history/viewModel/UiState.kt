/*
 * Gives the three screen states for the vacation history screen.
 */
package ru.cyrodor.employee.ui.vacation.history.viewModel

sealed class UiState {
    object Loading : UiState()
    object Success : UiState()
    object Error : UiState()
}
