/*
 * Loads organizations through the use case and publishes the outcome as a UiState flow that starts
 * at Loading. A failed request sets Error and also passes the error to the error manager.
 */
package ru.cyrodor.employee.ui.beginner.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.beginner.usecase.BeginnerUseCase

class BeginnerViewModel(
    private val useCase: BeginnerUseCase,
    private val errorManager: ErrorManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Each call launches a new coroutine in viewModelScope, so overlapping calls run independently
     * and the flow keeps whichever state was emitted last.
     */
    fun init(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ) {
        viewModelScope.launch(dispatcher) {
            // Re-emitting Loading clears a state left by an earlier call, such as Error, before
            // the new request runs.
            _uiState.emit(UiState.Loading)

            val data = when (val response = useCase.getOrganizations()) {
                is ApiResponse.Success -> response.data

                is ApiResponse.Error -> {
                    _uiState.emit(UiState.Error)
                    errorManager.showError(response.errorManagerError)
                    // Leaving the coroutine here means the Empty or Loaded branch is never reached
                    // after an error.
                    return@launch
                }
            }

            // An empty list yields Empty rather than Loaded with no items.
            if (data.isEmpty()) {
                _uiState.emit(UiState.Empty)
            } else {
                _uiState.emit(UiState.Loaded(data))
            }
        }
    }
}
