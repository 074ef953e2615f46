/*
 * States for loading vacation data: Success carries the VacationData, and Error carries an
 * isCabinetError flag.
 */
package ru.cyrodor.employee.ui.vacation.main.viewModel

import ru.cyrodor.employee.data.vacation.dto.VacationData

sealed class UiState {
    data object Loading : UiState()
    data class Success(val data: VacationData) : UiState()
    data object Empty : UiState()
    data class Error(val isCabinetError: Boolean) : UiState()
}
