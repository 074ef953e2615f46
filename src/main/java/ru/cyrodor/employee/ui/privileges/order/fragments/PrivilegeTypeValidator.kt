/*
 * Wraps the view model's validatePrivilegeTypeInput as a two-argument function: each call passes
 * the nullable KeyValue and date on unchanged and returns that method's
 * PrivilegeTypeValidationResult.
 */
package ru.cyrodor.employee.ui.privileges.order.fragments

import java.time.LocalDate

import ru.cyrodor.employee.data.documents.dto.KeyValue
import ru.cyrodor.employee.ui.privileges.order.model.PrivilegeTypeValidationResult
import ru.cyrodor.employee.ui.privileges.order.viewModel.PrivilegeOrderViewModel

internal class PrivilegeTypeValidator(
  private val viewModel: PrivilegeOrderViewModel
) : (KeyValue?, LocalDate?) -> PrivilegeTypeValidationResult {

  override fun invoke(
    value: KeyValue?,
    date: LocalDate?
  ): PrivilegeTypeValidationResult {
    return viewModel.validatePrivilegeTypeInput(value, date)
  }
}
