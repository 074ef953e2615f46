/*
 * Four screen states: only Loaded carries data, and the other three are singletons.
 */
package ru.cyrodor.employee.ui.beginner.viewModel

import ru.cyrodor.employee.data.beginner.dto.OrganizationWithBeginnerUrl

sealed class UiState {
    object Loading : UiState()
    object Empty : UiState()
    object Error : UiState()
    data class Loaded(val data: List<OrganizationWithBeginnerUrl>) : UiState()
}
