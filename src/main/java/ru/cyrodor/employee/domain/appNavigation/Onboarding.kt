/*
 * A singleton navigation effect without data, a case of AppNavigationUseCase.NavEffect.
 */
package ru.cyrodor.employee.domain.appNavigation

data object Onboarding : AppNavigationUseCase.NavEffect()
