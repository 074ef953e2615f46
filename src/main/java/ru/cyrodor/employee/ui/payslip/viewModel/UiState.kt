/*
 * Screen states: Loading (init marks the first list load), Loaded with details, NotFound with an
 * optional search button, and Error flags that choose the retry path.
 */
package ru.cyrodor.employee.ui.payslip.viewModel

import ru.cyrodor.employee.data.payslip.dto.PayslipInfoDto

sealed class UiState {

    data class Loading(
        val init: Boolean = false) : UiState()

    data class Loaded(
        val payslipData: PayslipInfoDto
    ) : UiState()

    data class NotFound(
        val showSearchButton: Boolean = true
    ) : UiState()

    data class Error(
        val isCabinetError: Boolean = false,
        val isSearchError: Boolean = false,
    ) : UiState()

}
