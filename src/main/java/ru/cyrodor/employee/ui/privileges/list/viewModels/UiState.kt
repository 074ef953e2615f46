/*
 * The states a privileges list screen can be in, with a nested Search family for the outcomes of a
 * search.
 */
package ru.cyrodor.employee.ui.privileges.list.viewModels

sealed class UiState {

    data object Loading : UiState()
    data object Success : UiState()
    data object Empty : UiState()
    data object Error : UiState()

    sealed class Search : UiState() {

        data object Empty : Search()
        data object Result : Search()
        data object NotFound : Search()
    }
}
