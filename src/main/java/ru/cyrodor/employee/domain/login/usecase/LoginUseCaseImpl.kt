/*
 * Sends login codes by SMS or by call and turns each result into a per-channel state and a
 * navigation event. sendLoginCode first checks the channel's current state. If a resend is not yet
 * allowed, or the code is still valid and sending is not forced, it replays the user's last stored
 * navigation instead of calling the repository. Otherwise it cancels that channel's running job,
 * stops its timer and launches a request on a background scope. Success starts a CodeTimer that
 * drives the same state flow, and failure stores an Error state and routes either to code entry or
 * to registration. Each navigation that is sent is remembered per user for later replays.
 */
package ru.cyrodor.employee.domain.login.usecase

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.cyrodor.employee.core.analytics.AuthCodeType
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.domain.login.repository.AuthRepository
import ru.cyrodor.employee.domain.login.timer.CodeTimer

class LoginUseCaseImpl(
    private val loginCodeRepository: AuthRepository,
    private val remoteConfig: RemoteConfig,
    private val errorManager: ErrorManager,
) : LoginUseCase {

    /**
     * The timer, job and state slots each exist once per channel, and the getters below pick the
     * SMS or CALL slot, so requests on the two channels do not replace each other.
     */
    private var smsTimer: CodeTimer? = null

    private var callTimer: CodeTimer? = null

    private var smsJob: Job? = null

    private var callJob: Job? = null

    override val smsState: MutableStateFlow<CodeSendState?> = MutableStateFlow(null)
    override val callState: MutableStateFlow<CodeSendState?> = MutableStateFlow(null)

    /* Перейти на screen */
    override val navigateTo: MutableSharedFlow<LoginUseCase.LoginNavigation> =
        MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * With SupervisorJob, an exception in one request does not cancel the scope, so later requests
     * can still launch. Dispatchers.Default keeps the repository call off the caller's thread.
     */
    private val sendCodeScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /* Использовать прошлую навигацию для авторизуемого пользователя, если такая есть */
    private val previousUserNavigation: HashMap<AuthUser, LoginUseCase.LoginNavigation> = hashMapOf()

    /* Отправить код доступа по типу */
    override fun sendLoginCode(user: AuthUser, codeType: CodeType, forceSending: Boolean) {
        // The checks, the launched job and the new CodeTimer all read or write this one flow.
        val codeSendState = getCodeSendState(codeType)

        /* Если повторно запросить код для пользователя еще нельзя */
        if (!CodeSendState.canResendCode(user, codeSendState.value)) {
            /* Проверка на возможность использовать прошлый переход на Auth окно */
            if(canUsePreviousUserNavigation(user, codeType)) {
                // A lock is needed because navigateToCode writes the map from the background
                // scope. If canUsePreviousUserNavigation returned true only because nothing is
                // stored, nothing is emitted, but the method still returns without sending a
                // request.
                synchronized(previousUserNavigation) { previousUserNavigation[user] }?.let {
                    // One extra buffer slot with DROP_OLDEST lets tryEmit succeed without
                    // suspending.
                    navigateTo.tryEmit(it)
                }
                // requestSent = false records a replay rather than a repository call.
                reportLoginCodeAnalytic(codeType, requestSent = false)
                return
            }
        }
        /* Если код для пользователя еще не протух */
        if (CodeSendState.isCodeValid(user, codeSendState.value) && !forceSending) {
            /* Проверка на возможность использовать прошлый переход на Auth окно */
            if(canUsePreviousUserNavigation(user, codeType)) {
                // This replay is reached when a resend is allowed but the code is still valid and
                // not forced. Example: a stored Auth(user, SMS) with a new CALL request makes the
                // check false in both branches, so a fresh CALL request is sent.
                synchronized(previousUserNavigation) { previousUserNavigation[user] }?.let {
                    navigateTo.tryEmit(it)
                }
                reportLoginCodeAnalytic(codeType, requestSent = false)
                return
            }
        }
        /* Отменить предыдущий и инициировать заново запрос на код доступа */

        val codeSendJobByType = getCodeSendJob(codeType)
        // If the old job is still running, cancelling it stops it before it can install a stale
        // timer or navigation, through its suspend points and ensureActive.
        codeSendJobByType?.cancel()
        /* Службы, заботящиеся о таймаутах кодов. Создаются по требованию, но не уничтожаются */
        val timerByType = getCodeSendTimer(codeType)
        // The old timer is halted before the new request sets IsLoading on the same flow.
        timerByType?.stopTimer()

        // The job is stored in its slot only after launch returns, so the coroutine may already be
        // running on Default by then.
        val newJob = sendCodeScope.launch {
            /* Задать оповещение о начале загрузки */
            codeSendState.value = CodeSendState.IsLoading(user)
            reportLoginCodeAnalytic(codeType, requestSent = true)
            when (val code = loginCodeRepository.sendLoginCode(user, codeType)) {
                is ApiResponse.Success -> {
                    /* Успешный переход на экран ввода кода */
                    val loginNav = LoginUseCase.LoginNavigation.Auth(user, codeType)
                    // The Auth target is remembered here, so later early returns replay this same
                    // screen.
                    navigateToCode(loginNav, user)
                    /* Код успешно отправлен. Запустить таймер повторного запроса
                    и срока действия кода по значениям из удаленной конфигурации */

                    ensureActive()
                    // ensureActive just above throws if a newer request cancelled this job, so
                    // only the newest request installs a timer. The resend delay comes from remote
                    // config in seconds and the expiry in milliseconds.
                    val timer = CodeTimer(
                        codeType = codeType,
                        user = user,
                        timeUntilAvailableInSeconds = remoteConfig.authResendTimerInSeconds,
                        timeUntilExpiredInMillis = remoteConfig.authCodeAvailableInMs,
                        state = getCodeSendState(codeType)
                    )
                    timer.startTimer()
                    // The timer is kept so that the next request for this channel can stop it.
                    when (codeType) {
                        CodeType.SMS -> smsTimer = timer
                        CodeType.CALL -> callTimer = timer
                        else -> Unit
                    }
                    aReport(Event.AuthRequestCodeSuccess(AuthCodeType.from(codeType)))
                }

                is ApiResponse.Error -> {
                    /* Код не был отправлен, отправить пользователя с ошибкой
                    или ошибкой регистрации */
                    val errorState =
                        CodeSendState.Error(
                            user,
                            SingleEvent(code.errorManagerError)
                        )
                    // The Error state replaces IsLoading on the same flow, and isRegisterRequired
                    // decides the route below.
                    codeSendState.value = errorState
                    aReport(Event.AuthRequestCodeError(AuthCodeType.from(codeType)))
                    if (!errorState.isRegisterRequired) {
                        /* При ошибке, не требующей регистрации, перейти далее и показать ошибку */
                        val loginNing = LoginUseCase.LoginNavigation.Auth(user, codeType)
                        // An error that does not need registration still opens code entry for this
                        // channel, and errorManager also shows it.
                        navigateToCode(loginNing, user)
                        errorManager.showError(code.errorManagerError)
                    } else {
                        aReport(Event.AuthUserNotExist)
                        val loginNing = LoginUseCase.LoginNavigation.Registration(user)
                        // A stored Registration is later replayed for either channel, because
                        // canUsePreviousUserNavigation accepts any target that is not Auth.
                        navigateToCode(loginNing, user)
                    }
                }
            }
        }
        when (codeType) {
            CodeType.SMS -> smsJob = newJob
            CodeType.CALL -> callJob = newJob
            else -> Unit
        }
    }

    /**
     * Read-only view of the same flows that getCodeSendState returns as mutable.
     */
    override fun getCodeSendStateFlowByCodeType(codeType: CodeType): StateFlow<CodeSendState?> =
        when (codeType) {
            CodeType.SMS -> smsState
            CodeType.CALL -> callState
        }

    private fun getCodeSendState(loginType: CodeType): MutableStateFlow<CodeSendState?> =
        when (loginType) {
            CodeType.SMS -> smsState
            CodeType.CALL -> callState
        }

    /**
     * Returns null until a request has been launched on that channel.
     */
    private fun getCodeSendJob(loginType: CodeType): Job? =
        when (loginType) {
            CodeType.SMS -> smsJob
            CodeType.CALL -> callJob
        }

    /**
     * Returns null until a request on that channel has succeeded at least once.
     */
    private fun getCodeSendTimer(loginType: CodeType): CodeTimer? =
        when (loginType) {
            CodeType.SMS -> smsTimer
            CodeType.CALL -> callTimer
        }

    private suspend fun navigateToCode(
        nav: LoginUseCase.LoginNavigation,
        user: AuthUser
    ) {
        // With DROP_OLDEST this emit does not suspend. The map is updated afterwards, so it holds
        // the navigation that was actually sent.
        navigateTo.emit(nav)
        synchronized(previousUserNavigation) { previousUserNavigation[user] = nav }
    }

    /**
     * The same requestSent flag separates real requests (true) from replays (false) for both
     * channels.
     */
    private fun reportLoginCodeAnalytic(codeType: CodeType, requestSent: Boolean) {
        when (codeType) {
            CodeType.SMS -> aReport(Event.AuthLoginRequestCodeBySMS(requestSent))
            CodeType.CALL -> aReport(Event.AuthLoginRequestCodeByCall(requestSent))
        }
    }

    /**
     * Прошлый переход можно использовать, если его нет, если он вел не на окно авторизации
     * или если тип кода входа в нем такой же, что затребуется сейчас
     */
    private fun canUsePreviousUserNavigation(user: AuthUser, codeType: CodeType) : Boolean{
        // Cases: nothing stored gives true. Registration stored gives true for any channel.
        // Auth(user, SMS) stored gives true for SMS and false for CALL.
        val prevNav = synchronized(previousUserNavigation) { previousUserNavigation[user] }
        return prevNav == null || (prevNav !is LoginUseCase.LoginNavigation.Auth || codeType == prevNav.codeType)
    }
}
