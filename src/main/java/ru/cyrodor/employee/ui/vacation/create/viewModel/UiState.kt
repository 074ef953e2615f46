/*
 * Screen state for vacation creation: Default, or Loading once a request starts.
 */
package ru.cyrodor.employee.ui.vacation.create.viewModel

sealed class UiState {

    object Default : UiState()

    object Loading : UiState()
}
