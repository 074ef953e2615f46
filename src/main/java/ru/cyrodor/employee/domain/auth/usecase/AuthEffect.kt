/*
 * Closed set of one-off signals that the login flow emits to observers.
 */
package ru.cyrodor.employee.domain.auth.usecase

/**
 * Emitted on AuthUseCase.loginEffect.
 */
sealed class AuthEffect {
    data object PinCode : AuthEffect()
    data object ForceFeedback : AuthEffect()
}
