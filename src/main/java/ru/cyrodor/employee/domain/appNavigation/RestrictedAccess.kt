/*
 * Stateless navigation effect, emitted whenever the restricted-access use case signals.
 */
package ru.cyrodor.employee.domain.appNavigation

data object RestrictedAccess : AppNavigationUseCase.NavEffect()
