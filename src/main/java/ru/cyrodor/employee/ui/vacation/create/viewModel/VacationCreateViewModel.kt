/*
 * Holds the vacation creation form: the chosen period, a derived validity flag and a screen state.
 * The date setters replace the period, and validity is recomputed from it. sendRequest switches
 * the state to Loading, waits, reports an error through ErrorManager and then emits a navigation
 * effect.
 */
package ru.cyrodor.employee.ui.vacation.create.viewModel

import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

class VacationCreateViewModel(
    private val errorManager: ErrorManager
) : EffectViewModel<UiEffect>() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Default)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _periodState = MutableStateFlow(VacationPeriodModel())
    val periodState: StateFlow<VacationPeriodModel> = _periodState.asStateFlow()

    /**
     * Collection starts eagerly in viewModelScope, so the flag begins as false and follows every
     * period change for the view model's lifetime.
     */
    val isFormCorrect: StateFlow<Boolean> = periodState.map { it.isValid() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)


    fun setStartDate(date: LocalDate) {
        // update applies the copy atomically, so concurrent start and end changes are not lost.
        _periodState.update { it.copy(startDate = date) }
    }

    fun setEndDate(date: LocalDate) {
        _periodState.update { it.copy(endDate = date) }
    }

    fun sendRequest() {
        viewModelScope.launch {
            _uiState.emit(UiState.Loading)

            delay(1500)

            errorManager.showError(ErrorManagerError.ThrowableError(Exception("ERrr")))

            setEffect(NavigateToDocument)
        }
    }
}
