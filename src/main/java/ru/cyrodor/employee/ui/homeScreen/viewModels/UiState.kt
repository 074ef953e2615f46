/*
 * Closed set of two singleton states, Default and Search.
 */
package ru.cyrodor.employee.ui.homeScreen.viewModels

sealed class UiState {
    data object Default : UiState()
    data object Search : UiState()
}
