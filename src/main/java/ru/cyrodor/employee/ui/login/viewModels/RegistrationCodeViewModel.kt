/*
 * Adapts the shared code-entry view model to phone registration by passing the registration use
 * cases' SMS sending and validation states to the base class. Codes are always requested as SMS. A
 * code counts as valid only when its length equals the length set in remote config. Entered codes
 * are normalized before validation.
 */
package ru.cyrodor.employee.ui.login.viewModels

import kotlinx.coroutines.flow.SharedFlow
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.domain.registration.usecase.RegisterCodeValidationUseCase
import ru.cyrodor.employee.domain.registration.usecase.SendRegistrationCodeUseCase

class RegistrationCodeViewModel(
    private val sendRegistrationCodeUseCase: SendRegistrationCodeUseCase,
    private val registerCodeValidationUseCase: RegisterCodeValidationUseCase,
    errorManager: ErrorManager,
    private val remoteConfig: RemoteConfig
) : LoginCodeViewModel(
    errorManager = errorManager,
    codeTypeState = sendRegistrationCodeUseCase.smsRegistrationState,
    validationState = registerCodeValidationUseCase.codeValidationState
) {
    val navigateTo: SharedFlow<RegisterCodeValidationUseCase.RegistrationFinal> =
        registerCodeValidationUseCase.navigateTo

    private val codeType = CodeType.SMS

    /**
     * The length is read from remote config on each check; with a configured length of 6, "123456"
     * passes and "12345" fails.
     */
    override fun isCodeValid(code: String) = code.length == requiredCodeLength

    val requiredCodeLength: Int
        get() = remoteConfig.authSmsCodeLength

    fun sendRegistrationCode(user: AuthUser, forceSending: Boolean = false) {
        sendRegistrationCodeUseCase.sendRegistrationCode(codeType, user, forceSending)
    }

    fun validateRegistrationPhone(user: AuthUser, code: String) {
        // The use case receives the normalized code, not the raw input.
        val codeNorm = code
            .onlyDigits()
            .trim()
        registerCodeValidationUseCase.validateRegistrationPhone(user, codeNorm)
    }
}
