/*
 * Exposes the held view model's patronymic validation as a plain String-to-ValidString function
 * that delegates each call unchanged.
 */
package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.ui.login.models.ValidString
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

private class ValidatePatronymicRef(private val viewModel: LoginEmployeeViewModel) :
    Function1<String, ValidString> {
    override fun invoke(patronymic: String): ValidString {
        return viewModel.validatePatronymic(patronymic)
    }
}
