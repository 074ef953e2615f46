/*
 * Phonebook main screen modes; Loading and Error mirror sync state.
 */
package ru.cyrodor.employee.ui.phonebook.main.viewModel

sealed class UiState {
    data object Default : UiState()
    data object Search : UiState()
    data object Loading : UiState()
    data object Error : UiState()
}
