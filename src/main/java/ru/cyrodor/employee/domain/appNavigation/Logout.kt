/*
 * Logout navigation effect carrying the login start destination, defaulting to DEFAULT_START.
 */
package ru.cyrodor.employee.domain.appNavigation

import ru.cyrodor.employee.ui.login.models.LoginStartDestination

data class Logout(
    val startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START
) : AppNavigationUseCase.NavEffect()
