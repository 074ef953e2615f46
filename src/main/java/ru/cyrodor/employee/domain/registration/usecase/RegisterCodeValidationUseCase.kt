/*
 * Declares the contract for checking a registration SMS code, exposing a loading state and a
 * one-off navigation event.
 */
package ru.cyrodor.employee.domain.registration.usecase

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.data.auth.dto.AuthUser

interface RegisterCodeValidationUseCase {
    val codeValidationState: StateFlow<LoadingState>
    val navigateTo: SharedFlow<RegistrationFinal>
    fun validateRegistrationPhone(user: AuthUser, code: String)

    /**
     * Carries the same user and code onward after a successful check.
     */
    data class RegistrationFinal(val authUser: AuthUser, val code: String)
}
