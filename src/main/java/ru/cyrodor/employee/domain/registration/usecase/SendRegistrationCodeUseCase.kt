/*
 * Declares the contract for requesting a registration SMS code and observing its send state.
 */
package ru.cyrodor.employee.domain.registration.usecase

import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType

interface SendRegistrationCodeUseCase {
    val smsRegistrationState: StateFlow<CodeSendState?>
    /**
     * forceSending sends again even while the current code is still valid.
     */
    fun sendRegistrationCode(codeType: CodeType, user: AuthUser, forceSending: Boolean = false)
}
