/*
 * Drives code confirmation for one delivery channel, which is fixed at construction. The
 * constructor gives the base class either the SMS or the call state from the login use case, plus
 * the auth login state. Code requests and code submissions both go to the use cases with that same
 * channel.
 */
package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.login.usecase.LoginUseCase

class LoginAuthViewModel(
    private val loginUseCase: LoginUseCase,
    private val authUseCase: AuthUseCase,
    errorManager: ErrorManager,
    private val codeType: CodeType,
    private val remoteConfig: RemoteConfig
) : LoginCodeViewModel(
    errorManager,
    when (codeType) {
        CodeType.SMS -> loginUseCase.smsState
        CodeType.CALL -> loginUseCase.callState
    },
    authUseCase.loginState
) {
    // Checks only the length, and reads requiredCodeLength on every call, so it uses the current
    // remote config value.
    override fun isCodeValid(code: String): Boolean = code.length == requiredCodeLength

    val requiredCodeLength: Int
        get() = when (codeType) {
            CodeType.SMS -> remoteConfig.authSmsCodeLength
            CodeType.CALL -> remoteConfig.authCallCodeLength
        }

    fun sendLoginCode(user: AuthUser, forceSending: Boolean = false) {
        loginUseCase.sendLoginCode(user, codeType, forceSending)
    }

    fun login(user: AuthUser, confirmCode: String) {
        // The code is passed through onlyDigits and trim before login, and isCodeValid is not
        // applied here.
        authUseCase.login(user, codeType, confirmCode.onlyDigits().trim())
    }

    // This parameter shadows the constructor's codeType, so any channel can be checked, not just
    // the current one.
    fun isCodeMethodAvailable(codeType: CodeType): Boolean {
        return codeType in remoteConfig.authAvailableMethods
    }
}
