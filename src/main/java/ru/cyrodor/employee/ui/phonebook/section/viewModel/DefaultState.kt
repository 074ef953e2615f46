/*
 * Two default list modes, each mapped by uiState to its matching UiState.Default object.
 */
package ru.cyrodor.employee.ui.phonebook.section.viewModel

enum class DefaultState {
  EMPLOYEES,
  SECTIONS
  ;

  val uiState: UiState.Default
      get() = when (this) {
        EMPLOYEES -> UiState.Default.Employees
        SECTIONS -> UiState.Default.Sections
      }
}
