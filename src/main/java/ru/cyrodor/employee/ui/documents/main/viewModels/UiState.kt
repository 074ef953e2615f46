/*
 * Screen states: loading, loaded with content, loaded with nothing, or failed.
 */
package ru.cyrodor.employee.ui.documents.main.viewModels

sealed class UiState {
    object Loading : UiState()
    object Success : UiState()
    object Empty : UiState()
    object Error : UiState()
}
