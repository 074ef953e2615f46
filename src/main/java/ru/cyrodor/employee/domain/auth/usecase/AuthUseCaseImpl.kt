/*
 * Handles sign-in, registration, token refresh and sign-out, keeping the current tokens both in
 * memory and in the key store. The public entry points start cancellable jobs on one background
 * scope and report progress through loginState and logoutState. On success, the private login
 * helper starts phonebook sync, sets the user id for crash reports, analytics and push, and then
 * PinCode is emitted on loginEffect. The tokens stay in memory only until completeAuth writes them
 * to the key store and emits PinCodeEntered. logout can revoke the token first; completeLogout
 * then clears stored data and emits ForceLogout on logoutEffect.
 */
package ru.cyrodor.employee.domain.auth.usecase

import com.onesignal.OneSignal
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.core.analytics.AnalyticsManager
import ru.cyrodor.employee.core.analytics.AuthCodeType
import ru.cyrodor.employee.core.analytics.CrashlyticsManager
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.errorExtensions.isAuthError
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.auth.dto.Gender
import ru.cyrodor.employee.data.auth.dto.response.AuthUserInfo
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.phonebook.sync.PhonebookDataSync
import ru.cyrodor.employee.domain.login.repository.AuthRepository
import ru.cyrodor.employee.domain.payslip.usecase.PayslipUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.push.PushUseCase
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.onboarding.helper.OnboardingHelper

class AuthUseCaseImpl(
    private val authRepository: AuthRepository,
    private val keyStore: KeyStore,
    private val phonebookDataSync: PhonebookDataSync,
    private val pushUseCase: PushUseCase
) : AuthUseCase {

    /**
     * In-memory tokens. The login and register paths set them, refreshToken and completeAuth write
     * them to the key store, and completeLogout clears them.
     */
    override var authUserInfo: AuthUserInfo? = null

    override val loginState = MutableStateFlow<LoadingState>(LoadingState.Idle)

    override val logoutState = MutableStateFlow<LoadingState>(LoadingState.Idle)

    override val logoutErrors = MutableSharedFlow<ErrorManagerError>()

    /**
     * A SupervisorJob means a failing login, logout or completion job does not cancel the scope or
     * the other jobs.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Each job field lets a repeated call cancel the earlier job of the same kind, so only the
     * newest request updates state.
     */
    private var loginJob: Job? = null
    private var registrationJob: Job? = null
    private var logoutJob: Job? = null
    private var completeAuthJob: Job? = null

    override val loginUserData: AuthUser?
        get() = keyStore.userLoginData

    override fun initAuthUserInfo() {
        authUserInfo = keyStore.authUserInfo
        // The safe call sits only on userId, so this block also runs when nothing is stored. Crash
        // and analytics then get a null id, while OneSignal is only called with a real id.
        authUserInfo?.userId.let {
            CrashlyticsManager.setUserId(it)
            AnalyticsManager.setUserId(it)
            if (it != null) {
                OneSignal.login(it)
            }
        }
    }

    override fun login(user: AuthUser, confirmType: CodeType, confirmCode: String) {
        loginJob?.cancel()
        loginJob = coroutineScope.launch {

            loginState.value = LoadingState.IsLoading
            val response = authRepository.login(user, confirmType.rawValue, confirmCode)

            when (response) {
                is ApiResponse.Success -> {
                    // The helper runs before PinCode is emitted, so authUserInfo is already set
                    // when the PIN step reads it.
                    login(response.data)
                    // _loginEffect has no buffer, so while something collects it, emit suspends
                    // until delivery and loginState turns Success only afterwards; with no
                    // collector the event is lost.
                    _loginEffect.emit(AuthEffect.PinCode)
                    loginState.value = LoadingState.Success
                    keyStore.userLoginData = user
                    keyStore.isLastAuthUnsuccessful = false
                    aReport(Event.AuthSuccess)
                }
                is ApiResponse.Error -> {
                    aReport(Event.AuthCodeError(AuthCodeType.from(confirmType)))
                    loginState.value = LoadingState.Error(SingleEvent(response.errorManagerError))
                    if (response.errorManagerError.isAuthError()) {
                        // Auth errors alternate a stored flag. The first wrong code sets it, and
                        // the second in a row emits ForceFeedback and resets it, so a third wrong
                        // code sets it again. A successful login also resets the flag.
                        if (keyStore.isLastAuthUnsuccessful) {
                                _loginEffect.emit(AuthEffect.ForceFeedback)
                                keyStore.isLastAuthUnsuccessful = false
                        } else {
                            keyStore.isLastAuthUnsuccessful = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the login path but leaves the failed-attempt flag untouched and emits no feedback
     * effect on error.
     */
    override fun register(
        user: AuthUser,
        sex: Gender,
        birthdate: LocalDate,
        email: String,
        code: String
    ) {
        registrationJob?.cancel()
        registrationJob = coroutineScope.launch {
            loginState.value = LoadingState.IsLoading
            aReport(Event.RegistrationCreateUserRequest)
            val response = authRepository.registration(user, sex, birthdate, email, code)
            if (response is ApiResponse.Success) {
                login(response.data)
                _loginEffect.emit(AuthEffect.PinCode)
                keyStore.userLoginData = user
                loginState.value = LoadingState.Success
                aReport(Event.RegistrationCreateUserSuccess)
            } else if (response is ApiResponse.Error) {
                loginState.value = LoadingState.Error(SingleEvent(response.errorManagerError))
                aReport(Event.RegistrationCreateUserError)
            }
        }
    }

    /**
     * Not a suspend function, so it blocks the caller for the repository call. Success updates
     * both the memory and key-store tokens, Error maps to null, and any other response is passed
     * through unchanged.
     */
    override fun refreshToken(authUserInfo: AuthUserInfo): ApiResponse<AuthUserInfo>? {
        return authRepository
            .refreshToken(authUserInfo.accessToken, authUserInfo.refreshToken)
            .let {
                when (it) {
                    is ApiResponse.Success -> {
                        this.authUserInfo = it.data
                        keyStore.authUserInfo = it.data
                        it
                    }

                    is ApiResponse.Error -> null

                    else -> it
                }
            }
    }

    override fun logout(
        isPartial: Boolean,
        revokeToken: Boolean,
        startDestination: LoginStartDestination,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        logoutJob?.cancel()
        logoutJob = coroutineScope.launch {
            logoutState.value = LoadingState.IsLoading
            // Revocation is skipped when no tokens are stored or the caller opts out; the cleanup
            // still runs as a success.
            if (keyStore.authUserInfo == null || !revokeToken) {
                onSuccess()
                completeLogout(isPartial, startDestination)
                return@launch
            }
            val response = authRepository.revokeToken()
            if (response is ApiResponse.Success) {
                onSuccess()
                completeLogout(isPartial, startDestination)
            } else if (response is ApiResponse.Error) {
                onError()
                // On revoke failure nothing is cleared. The state goes back to Idle, and the error
                // emit suspends until any collectors take it, since logoutErrors has no buffer.
                logoutState.value = LoadingState.Idle
                logoutErrors.emit(response.errorManagerError)
            }
        }
    }

    /**
     * completeLogout is not suspending, so it uses tryEmit. One slot with DROP_OLDEST makes
     * tryEmit succeed every time, keeping only the newest ForceLogout if two arrive before
     * collection; with no collectors it is dropped.
     */
    private val _logoutEffect = MutableSharedFlow<AuthUseCase.ForceLogout>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val logoutEffect = _logoutEffect.asSharedFlow()

    private val _pinCodeEffect = MutableSharedFlow<AuthUseCase.PinCodeEntered>()
    override val pinCodeEffect = _pinCodeEffect.asSharedFlow()

    override fun completeAuth() {
        completeAuthJob?.cancel()
        completeAuthJob = coroutineScope.launch {
            // Clears the PIN attempt count before the tokens are made persistent.
            keyStore.pinCodeTries = null
            authUserInfo?.let {
                keyStore.authUserInfo = it
            }
            // Whether onboarding is shown depends on the version stored as last shown.
            val shouldOnboarding = OnboardingHelper
                .shouldShowOnboarding(keyStore.onboardingShownOnVersion)
            _pinCodeEffect.emit(
                AuthUseCase.PinCodeEntered(
                    showOnboarding = shouldOnboarding
                )
            )
            // Resets loginState only after PinCodeEntered has been delivered.
            loginState.value = LoadingState.Idle
        }
    }

    /**
     * The Koin lookup is lazy and first resolves inside completeLogout.
     */
    private val appAccessManager: AppAccessManager by KoinJavaComponent.inject(
        AppAccessManager::class.java
    )

    private val payslipUseCase: PayslipUseCase by KoinJavaComponent.inject(
        PayslipUseCase::class.java
    )

    private fun completeLogout(isPartial: Boolean, startDestination: LoginStartDestination) {
        OneSignal.logout()
        // A partial logout keeps login data, organization info, user settings, app access data and
        // payslips; the auth tokens are removed in both cases.
        if (!isPartial) {
            appAccessManager.clearUserData()
            keyStore.clearLoginData()
            keyStore.clearOrganizationInfo()
            keyStore.clearUserSetData()
            payslipUseCase.clearSavedData()
        }
        authUserInfo = null
        keyStore.deleteAuthData()
        // After the tokens are gone: the token is kept as unsent for the next sign-in, not sent with
        // the revoked tokens (whose 401 and failed refresh would log out a second time).
        pushUseCase.resendPushToken()
        phonebookDataSync.cancelDataSync()
        CrashlyticsManager.deleteUserData()
        AnalyticsManager.deleteUserData()
        _logoutEffect.tryEmit(
            AuthUseCase.ForceLogout(
                isPartial = isPartial,
                startDestination = startDestination
            )
        )
        // Both states are set last, after the ForceLogout event has been queued.
        loginState.value = LoadingState.Idle
        logoutState.value = LoadingState.Success
    }

    /**
     * Keeps tokens in memory only. The key store gets them from completeAuth, so an unfinished PIN
     * step leaves nothing persisted.
     */
    private fun login(userInfo: AuthUserInfo) {
        authUserInfo = userInfo
        phonebookDataSync.startDataSync()
        CrashlyticsManager.setUserId(userInfo.userId)
        AnalyticsManager.setUserId(userInfo.userId)
        // This runs after authUserInfo is assigned, so the resend can see the new session.
        pushUseCase.resendPushToken()
        OneSignal.login(userInfo.userId)
    }

    private val _loginEffect = MutableSharedFlow<AuthEffect>()

    override val loginEffect = _loginEffect.asSharedFlow()
}
