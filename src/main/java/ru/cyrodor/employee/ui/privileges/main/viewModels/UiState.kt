/*
 * States of the privileges main screen; search results have their own nested Empty, NotFound and
 * Result states.
 */
package ru.cyrodor.employee.ui.privileges.main.viewModels

sealed class UiState {

    sealed class Search : UiState() {
        data object Empty : Search()
        data object NotFound : Search()
        data object Result : Search()
    }
    data object Empty : UiState()
    data object Loading : UiState()
    data object Menu : UiState()
    data object Error : UiState()
}
