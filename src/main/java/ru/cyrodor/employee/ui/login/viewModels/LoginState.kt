/*
 * Three outcomes of a login attempt: success, not an employee, error.
 */
package ru.cyrodor.employee.ui.login.viewModels

sealed class LoginState {
    object LoginSuccess : LoginState()
    object NotEmployee : LoginState()
    object Error : LoginState()
}
