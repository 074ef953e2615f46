package ru.cyrodor.employee.domain.auth.usecase

/**
 * Emitted on AuthUseCase.loginEffect; that flow may also carry null.
 */
sealed class AuthEffect {
    data object PinCode : AuthEffect()
    data object ForceFeedback : AuthEffect()
}
