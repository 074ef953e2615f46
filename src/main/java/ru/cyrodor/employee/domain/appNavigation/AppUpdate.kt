/*
 * Navigation effect for an app update, carrying optional text, null by default.
 */
package ru.cyrodor.employee.domain.appNavigation

data class AppUpdate(val updateText: String? = null) : AppNavigationUseCase.NavEffect()
