/*
 * Lists the states the history view model emits; Loaded only ever receives a non-empty list,
 * because an empty result is sent as Empty.
 */
package ru.cyrodor.employee.ui.feedback.hotline.history.viewModel

import ru.cyrodor.employee.ui.feedback.hotline.history.model.HotlineRequestHistoryListItem

sealed class UiState {
  /**
   * Loading is not a data class, so each instance is distinct and the StateFlow emits a new
   * Loading even when the flag is unchanged.
   */
  class Loading(val isInit: Boolean) : UiState()
  data class Loaded(val data: List<HotlineRequestHistoryListItem>) : UiState()
  data object Empty : UiState()
  data object Error : UiState()
}
