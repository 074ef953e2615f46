/*
 * Presents the bound view model's surname validation as a String-to-ValidString function that
 * forwards each argument directly.
 */
package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.ui.login.models.ValidString
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

private class ValidateSurnameRef(private val viewModel: LoginEmployeeViewModel) :
    Function1<String, ValidString> {
    override fun invoke(surname: String): ValidString {
        return viewModel.validateSurname(surname)
    }
}
