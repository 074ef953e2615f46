/*
 * Binds a LoginEmployeeViewModel so that its first-name check can be passed around as a
 * String-to-ValidString function.
 */
package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.ui.login.models.ValidString
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

private class ValidateFirstNameRef(private val viewModel: LoginEmployeeViewModel) :
    Function1<String, ValidString> {
    override fun invoke(firstName: String): ValidString {
        return viewModel.validateFirstName(firstName)
    }
}
