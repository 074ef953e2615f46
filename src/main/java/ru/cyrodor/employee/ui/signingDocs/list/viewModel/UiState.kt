/*
 * Closed set of list-screen states; Loading and Error each carry one boolean flag.
 */
package ru.cyrodor.employee.ui.signingDocs.list.viewModel

sealed class UiState {
    data class Loading(val isInit: Boolean): UiState()
    data class Error(val isCabinetError: Boolean): UiState()
    data object Empty: UiState()
    data object Success: UiState()
}
