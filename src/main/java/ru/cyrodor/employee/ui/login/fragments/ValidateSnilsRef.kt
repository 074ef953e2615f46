/*
 * Wraps the view model's SNILS validator as a String-to-ValidString function, and every call is
 * delegated as is.
 */
package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.ui.login.models.ValidString
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

private class ValidateSnilsRef(private val viewModel: LoginEmployeeViewModel) :
    Function1<String, ValidString> {
    override fun invoke(snils: String): ValidString {
        return viewModel.validateSnils(snils)
    }
}
