/*
 * Enumerates two possible start destinations for the login flow.
 */
package ru.cyrodor.employee.ui.login.models

enum class LoginStartDestination {

  DEFAULT_START, LOGIN_EMPLOYEE
}
