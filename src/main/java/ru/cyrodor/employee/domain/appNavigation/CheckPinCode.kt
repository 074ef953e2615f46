/*
 * Stateless navigation effect, emitted when the access manager requests PIN verification.
 */
package ru.cyrodor.employee.domain.appNavigation

data object CheckPinCode: AppNavigationUseCase.NavEffect()
