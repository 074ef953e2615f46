/*
 * Screen states: a default list of sections or employees, a search state, or loading.
 */
package ru.cyrodor.employee.ui.phonebook.section.viewModel

sealed class UiState {
  sealed class Default : UiState() {
    data object Sections : Default()
    data object Employees : Default()
  }

  data object Search : UiState()

  data object Loading : UiState()


}
