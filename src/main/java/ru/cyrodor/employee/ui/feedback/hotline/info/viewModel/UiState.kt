/*
 * Covers the three screen states: Loading, Loaded with the request details, and Error.
 */
package ru.cyrodor.employee.ui.feedback.hotline.info.viewModel

import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequestDetailed

sealed class UiState {
  object Loading : UiState()
  data class Loaded(val data: HotlineRequestDetailed) : UiState()
  object Error : UiState()
}
