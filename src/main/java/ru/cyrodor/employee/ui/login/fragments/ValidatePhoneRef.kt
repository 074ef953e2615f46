/*
 * Turns the held view model's phone validation into a String-to-ValidString function that forwards
 * each input unchanged.
 */
package ru.cyrodor.employee.ui.login.fragments

import ru.cyrodor.employee.ui.login.models.ValidString
import ru.cyrodor.employee.ui.login.viewModels.LoginEmployeeViewModel

private class ValidatePhoneRef(private val viewModel: LoginEmployeeViewModel) :
    Function1<String, ValidString> {
    override fun invoke(phone: String): ValidString {
        return viewModel.validatePhone(phone)
    }
}
