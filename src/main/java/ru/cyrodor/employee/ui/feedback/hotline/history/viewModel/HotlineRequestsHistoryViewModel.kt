/*
 * Loads the user's hotline requests through FeedbackUseCase and publishes the outcome to the
 * history screen as a UiState flow. Each loadData call first emits Loading, then Error, Empty or
 * Loaded once the response is handled. Failures are also passed to ErrorManager for display.
 */
package ru.cyrodor.employee.ui.feedback.hotline.history.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.ui.feedback.hotline.history.model.HotlineRequestHistoryListItem

class HotlineRequestsHistoryViewModel(
  private val errorManager: ErrorManager,
  private val feedbackUseCase: FeedbackUseCase
) : ViewModel() {
  /**
   * Starts as Loading(false), so collectors have a state before the first loadData call.
   */
  private val _uiState = MutableStateFlow<UiState>(UiState.Loading(false))
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  /**
   * init is passed through as Loading.isInit. Each call launches a new coroutine in
   * viewModelScope, so overlapping calls can interleave their emitted states.
   */
  fun loadData(init: Boolean) {
    viewModelScope.launch {
      _uiState.emit(UiState.Loading(init))

      feedbackUseCase.getAllHotlineRequests()
        .let { response ->
          when (response) {
            is ApiResponse.Success -> response.data
            is ApiResponse.Error -> {
              errorManager.showError(response.errorManagerError)
              _uiState.emit(UiState.Error)
              // Returning null ends the chain, so no Loaded or Empty state follows the Error.
              null
            }
          }
        }?.let { data ->
          if (data.isNotEmpty()) {
            // Rows are sorted newest first, and rows with equal creation times put the higher id
            // first: ids 7 and 9 at the same moment are listed as 9, 7.
            _uiState.emit(
              UiState.Loaded(
                data
                  .map { HotlineRequestHistoryListItem.from(it) }
                  .sortedWith(
                    compareByDescending<HotlineRequestHistoryListItem>
                    { it.createdDate }.thenByDescending
                    { it.id }
                  )
              )
            )
          } else {
            _uiState.emit(UiState.Empty)
          }
        }
    }
  }
}
