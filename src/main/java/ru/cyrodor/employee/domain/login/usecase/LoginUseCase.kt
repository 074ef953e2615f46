/*
 * Declares the login contract: separate code-sending state flows for SMS and call, a navigation
 * event stream, and a request method whose forceSending flag defaults to false.
 */
package ru.cyrodor.employee.domain.login.usecase

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType

interface LoginUseCase {

    val callState: StateFlow<CodeSendState?>

    fun getCodeSendStateFlowByCodeType(codeType: CodeType): StateFlow<CodeSendState?>

    /* Переход на след. экран */
    val navigateTo: SharedFlow<LoginNavigation>

    val smsState: StateFlow<CodeSendState?>

    /**
     * Auth keeps the code type so that a stored navigation can be matched against the channel of a
     * later request.
     */
    sealed class LoginNavigation {
        data class Auth(val user: AuthUser, val codeType: CodeType) : LoginNavigation()
        data class Registration(val user: AuthUser) : LoginNavigation()
    }

    /* Отработка запроса кода доступа на интерфейсе */
    fun sendLoginCode(user: AuthUser, codeType: CodeType, forceSending: Boolean = false)
}
