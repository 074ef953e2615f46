/*
 * Two singleton UI modes, default and search; the sealed parent lets a when over them be
 * exhaustive.
 */
package ru.cyrodor.employee.ui.events.list.viewModel

sealed class UiState {
    data object Default : UiState()
    data object Search : UiState()
}
