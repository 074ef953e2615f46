/*
 * Drives the PIN-check screen. Wrong entries are counted by a tries counter stored in
 * AppAccessManager: the first two misses show warnings, and the third miss or a bad stored count
 * triggers a full logout. A correct entry clears the counter and sends PinCodeSuccess. Biometric
 * unlock is offered only while it is enabled and no logout is loading. Call init before handling
 * entries, so that a missing counter starts at three.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PinCodeResetFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.pincode.views.PinCodeValidData

class PinCodeCheckViewModel(
    private val authUseCase: AuthUseCase,
    private val appAccessManager: AppAccessManager,
    private val errorManager: ErrorManager,
) : EffectViewModel<UiEffect>() {

    /**
     * There is no replay or buffer, so an Open or Close emitted while nothing collects is dropped,
     * and emit suspends until the current collectors take it.
     */
    private val _keyboardEffect = MutableSharedFlow<KeyboardEffect>()
    val keyboardEffect: SharedFlow<KeyboardEffect> = _keyboardEffect.asSharedFlow()

    /**
     * True only while logoutState is IsLoading. It starts as false and subscribes on first access.
     */
    val isLoading: StateFlow<Boolean> = authUseCase.logoutState
        .map { it is LoadingState.IsLoading }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = false,
        )

    /**
     * A one-slot buffer with DROP_OLDEST lets tryEmit from non-suspending code always succeed; if
     * two errors arrive before they are collected, only the newer one is kept.
     */
    private val pinCodeErrors =
        MutableSharedFlow<ErrorManagerError>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Kept current eagerly so that startBiometricAuth can read value synchronously; it turns false
     * while a logout is loading.
     */
    val biometricAuthAvailable: StateFlow<Boolean> = combine(
        appAccessManager.isBiometricAuthEnabled,
        isLoading
    ) { enabled, loading -> enabled && !loading }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    init {
        // Logout errors join the same stream as wrong-PIN warnings, so both kinds reach
        // errorManager.showError.
        authUseCase.logoutErrors.onEach(pinCodeErrors::emit).launchIn(viewModelScope)
        pinCodeErrors.onEach(errorManager::showError).launchIn(viewModelScope)
    }

    /**
     * Reads and writes go straight to AppAccessManager; null means no counter is set.
     */
    private var pinCodeTries
        get() = appAccessManager.triesCount
        set(value) { appAccessManager.triesCount = value }

    /**
     * A null counter becomes 3. A value of 0, a negative value or a value above 3 triggers a full
     * logout, for example 0 left over after the last miss.
     */
    fun init() {
        val tries = pinCodeTries
        if (tries == null) {
            pinCodeTries = 3
        } else when (tries) {
            in 1..3 -> Unit // нормально
            else -> logout() // иначе выходим
        }
    }

    /**
     * Rejects every input once the counter is 0, even a matching PIN.
     */
    fun validateInput(input: String): Boolean {
        return appAccessManager.isPinCodeValid(input)
                && (pinCodeTries != 0)
    }

    fun onCodeEnterAction(pinCodeData: PinCodeValidData) {
        // Zero tries left means the attempts are used up, so the PIN is not checked at all.
        if (pinCodeTries == 0) {
            logout()
            return
        }
        if (pinCodeData.isValid) {
            onPinCodeSuccess()
        } else {
            // A null counter makes a wrong PIN change nothing. Example: 3 becomes 2 and shows the
            // first warning, 2 becomes 1 and shows the second, and 1 becomes 0, which logs out and
            // reports the attempts limit.
            pinCodeTries?.let {
                val triesLeft = it - 1
                pinCodeTries = triesLeft
                when (triesLeft) {
                    1 -> {
                        pinCodeErrors.tryEmit(ErrorManagerError.ResError(R.string.pin_code_wrong_second))
                    }

                    2 -> {
                        pinCodeErrors.tryEmit(ErrorManagerError.ResError(R.string.pin_code_wrong_first))
                    }

                    else -> {
                        // Also reached for counts above 3: for example, 5 drops to 4 and logs out.
                        logout()
                        aReport(Event.PinCodeReset(PinCodeResetFrom.ATTEMPTS_LIMIT))
                    }
                }
            }
        }
    }

    fun showKeyboard() {
        viewModelScope.launch {
            _keyboardEffect.emit(KeyboardEffect.Open)
        }
    }

    fun closeKeyboard() {
        viewModelScope.launch {
            _keyboardEffect.emit(KeyboardEffect.Close)
        }
    }

    fun logout() {
        closeKeyboard()
        // Biometric unlock is switched off together with a full, non-partial logout that starts at
        // the employee login.
        appAccessManager.setBiometricAuthEnabled(false)
        authUseCase.logout(
            isPartial = false,
            startDestination = LoginStartDestination.LOGIN_EMPLOYEE
        )
    }

    fun completeLogin() {
        authUseCase.completeAuth()
    }

    fun onPinCodeSuccess() {
        // Clearing the counter makes the next init start again from 3 tries.
        pinCodeTries = null
        closeKeyboard()
        setEffect(PinCodeSuccess)
    }

    fun startBiometricAuth() {
        // Если биометрия не активна — ничего не делаем
        if (!biometricAuthAvailable.value) return

        val result = appAccessManager.getBiometricCryptoResult()

        when {
            // Invalidated keys notify the UI and disable biometrics, so later calls return early.
            result.isInvalidated -> {
                setEffect(BiometricCredentialsInvalid)
                appAccessManager.setBiometricAuthEnabled(false)
            }

            result.cryptoObject == null -> {
                // Нет ключа, но галочка есть — выключаем биометрию
                appAccessManager.setBiometricAuthEnabled(false)
            }

            else -> {
                // The prompt is requested only when a usable crypto object exists.
                setEffect(
                    ShowBiometricAuthPrompt(
                        cryptoObj = result.cryptoObject
                    )
                )
            }
        }
    }
}
