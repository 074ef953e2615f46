/*
 * Authentication contract whose results are observed rather than returned. Login and registration
 * report progress through loginState and one-off outcomes through loginEffect, and logout reports
 * through logoutState, logoutEffect and logoutErrors. refreshToken is the only member that hands
 * back its response directly, and authUserInfo is a property that any holder can replace.
 */
package ru.cyrodor.employee.domain.auth.usecase

import java.time.LocalDate

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.ui.login.models.LoginStartDestination

interface AuthUseCase {

    val loginState: StateFlow<LoadingState>
    val loginEffect: SharedFlow<AuthEffect>
    var authUserInfo: AuthUserInfo?

    val loginUserData: AuthUser?

    fun login(
        user: AuthUser,
        confirmType: CodeType,
        confirmCode: String,
    )

    /**
     * Takes the same AuthUser as login, plus profile fields and a code.
     */
    fun register(
        user: AuthUser,
        sex: Gender,
        birthdate: LocalDate,
        email: String,
        code: String,
    )

    fun initAuthUserInfo()

    fun completeAuth()

    val pinCodeEffect: SharedFlow<PinCodeEntered>

    /**
     * This is a plain class, not a data class, so two instances with the same flag are not equal.
     */
    class PinCodeEntered(
        val showOnboarding: Boolean,
    )

    val logoutErrors: SharedFlow<ErrorManagerError>

    /**
     * Only isPartial must be given, because startDestination falls back to DEFAULT_START.
     */
    data class ForceLogout(
        val isPartial: Boolean,
        val startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
    )

    /**
     * LogoutEventCollector reads only isPartial.
     */
    val logoutEffect: SharedFlow<ForceLogout>
    val logoutState: StateFlow<LoadingState>

    /**
     * Every parameter has a default, so a bare logout() is a full logout that revokes the token
     * and uses no-op callbacks.
     */
    fun logout(
        isPartial: Boolean = false,
        revokeToken: Boolean = true,
        startDestination: LoginStartDestination = LoginStartDestination.DEFAULT_START,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {},
    )

    /**
     * Not a suspend function: the response is returned directly, so the calling thread waits for
     * it. Null when the refresh failed.
     */
    fun refreshToken(authUserInfo: AuthUserInfo): ApiResponse<AuthUserInfo>?
}
