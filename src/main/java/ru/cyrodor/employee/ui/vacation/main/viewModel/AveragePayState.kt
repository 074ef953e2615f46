/*
 * Lists the states an average pay display can be in; only Success carries a value.
 */
package ru.cyrodor.employee.ui.vacation.main.viewModel

sealed class AveragePayState {
    data object Loading : AveragePayState()
    data class Success(val averagePay: AveragePay) : AveragePayState()
    data object Empty : AveragePayState()
    data object Error : AveragePayState()
    data object Gone : AveragePayState()
}
