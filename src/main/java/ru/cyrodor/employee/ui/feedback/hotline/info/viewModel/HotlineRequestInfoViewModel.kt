/*
 * Loads one detailed hotline request and publishes the result as a UiState through a read-only
 * StateFlow. Each call to retrieveDetailedHotlineRequest starts a coroutine in viewModelScope that
 * moves the state from Loading to Loaded or Error. Errors are also passed to ErrorManager for
 * display.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase

class HotlineRequestInfoViewModel(
    private val errorManager: ErrorManager,
    private val feedbackUseCase: FeedbackUseCase
): ViewModel() {

  /**
   * Starts as Loading, so a screen that collects before the first fetch shows the loading state.
   */
  private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  fun retrieveDetailedHotlineRequest(requestId: Long) {
    viewModelScope.launch {
      // Resets to Loading on every call, so a retry after Error shows loading again.
      _uiState.emit(UiState.Loading)

      when (val response = feedbackUseCase.getDetailedHotlineRequest(requestId)) {
        is ApiResponse.Success<*> -> {
          // A successful response with null data returns without emitting, which leaves the state
          // at Loading.
          val data = (response.data as HotlineRequestDetailed?) ?: return@launch

          _uiState.emit(UiState.Loaded(data))
        }
        is ApiResponse.Error -> {
          errorManager.showError(response.errorManagerError)
          _uiState.emit(UiState.Error)
          return@launch
        }
      }
    }
  }
}
