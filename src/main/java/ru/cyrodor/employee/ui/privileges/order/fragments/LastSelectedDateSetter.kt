/*
 * Acts as a date callback: each call overwrites the view model's lastSelectedDate with the date it
 * is given.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import java.time.LocalDate

import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderViewModel

internal class LastSelectedDateSetter(
  private val viewModel: PrivilegeOrderViewModel
) : (LocalDate) -> Unit {

  override fun invoke(date: LocalDate) {
    viewModel.lastSelectedDate = date
  }
}
