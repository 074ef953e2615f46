/*
 * Exposes the history screen's state as a read-only flow: it starts at Loading and moves to
 * Success after a fixed pause.
 */
package ru.cyrodor.employee.ui.vacation.history.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VacationHistoryViewModel : ViewModel() {

    /**
     * The flow starts at Loading, so collectors see Loading before init is called.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun init() {
        // Each call starts a new coroutine, which is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Resets to Loading so that calling init again shows loading first.
            _uiState.value = UiState.Loading
            delay(1500)
            // TODO ВЫЗОВ .Success() ПРИ УСПЕШНОЙ ЗАГРУЗКЕ ИЛИ .Error() ПРИ ОШИБКЕ
            _uiState.value = UiState.Success
        }
    }
}
