/*
 * Requests a registration SMS code and tracks the request in smsRegistrationState, which starts as
 * null. Two guards built on CodeSendState decide whether a new request may go out. An accepted
 * request cancels any earlier request and stops its timer, then sets IsLoading. On success, a new
 * CodeTimer is built from the remote config timings and handed the same state flow. On error, the
 * state becomes Error for that user.
 */
package ru.cyrodor.employee.domain.registration.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.login.repository.AuthRepository
import ru.cyrodor.employee.domain.login.timer.CodeTimer

class SendRegistrationCodeUseCaseImpl(
    private val repository: AuthRepository,
    private val remoteConfig: RemoteConfig
) : SendRegistrationCodeUseCase {

    private var registrationJob: Job? = null
    /**
     * Timer from the last successful send; kept so a later send can stop it.
     */
    private var registrationTimer: CodeTimer? = null

    override val smsRegistrationState: MutableStateFlow<CodeSendState?> = MutableStateFlow(null)

    private val sendCodeScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun sendRegistrationCode(codeType: CodeType, user: AuthUser, forceSending: Boolean) {
        // When CodeSendState.canResendCode reports false for this user and current state, the call
        // does nothing and the running request and timer are left alone.
        if (!CodeSendState.canResendCode(user, smsRegistrationState.value)) {
            return
        }
        // A code that is still valid is not re-sent unless forceSending is true.
        if (CodeSendState.isCodeValid(user, smsRegistrationState.value) && !forceSending) {
            return
        }
        // The old job and timer are stopped before launching, so only one request and one timer
        // are active at a time.
        registrationJob?.cancel()
        registrationTimer?.stopTimer()
        registrationJob = sendCodeScope.launch {
            smsRegistrationState.value = CodeSendState.IsLoading(user)
            aReport(Event.RegistrationPhoneConfirmRequest)
            when (val response = repository.sendRegisterCode(user.phone)) {
                is ApiResponse.Success -> {
                    // The resend delay is given in seconds and the expiry in milliseconds, as read
                    // from remoteConfig.
                    registrationTimer = CodeTimer(
                        codeType = codeType,
                        user = user,
                        timeUntilAvailableInSeconds = remoteConfig.authResendTimerInSeconds,
                        timeUntilExpiredInMillis = remoteConfig.authCodeAvailableInMs,
                        state = smsRegistrationState
                    )
                    registrationTimer?.startTimer()
                    aReport(Event.RegistrationPhoneConfirmRequestSuccess)
                }

                is ApiResponse.Error -> {
                    // The user serves as codeId, so the error is tied to the user it was sent for.
                    smsRegistrationState.value = CodeSendState.Error(
                        codeId = user,
                        errorEvent = SingleEvent(response.errorManagerError)
                    )
                    aReport(Event.RegistrationPhoneConfirmRequestError)
                }
            }
        }
    }

}
