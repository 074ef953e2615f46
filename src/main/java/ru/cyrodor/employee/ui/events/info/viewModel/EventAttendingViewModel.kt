/*
 * Holds attendance in a StateFlow that starts at Loading. setAttending maps a Boolean straight to
 * Attending or NotAttending, while the button handler passes through Loading before reaching
 * Attending.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EventAttendingViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<AttendingUiState>(AttendingUiState.Loading)
    val uiState: StateFlow<AttendingUiState> = _uiState.asStateFlow()

    fun setAttending(isAttending: Boolean) {
        _uiState.value = if (isAttending)
            AttendingUiState.Attending
        else
            AttendingUiState.NotAttending
    }

    fun onAttendButtonClick() {
        viewModelScope.launch {
            _uiState.value = AttendingUiState.Loading
            // A three-second wait inside viewModelScope, so clearing the ViewModel cancels the
            // coroutine before Attending is set.
            delay(3000)
            _uiState.value = AttendingUiState.Attending
        }
    }
}
