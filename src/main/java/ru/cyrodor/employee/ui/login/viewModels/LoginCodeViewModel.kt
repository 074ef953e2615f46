package ru.cyrodor.employee.ui.login.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ru.cyrodor.employee.core.dataStates.CodeSendState
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.core.utilities.processEventError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.ui.login.LoginUiState
import ru.cyrodor.employee.ui.login.models.SendCodeButtonState

/**
 * ViewModel responsible for OTP screen logic.
 *
 * Handles:
 * Code input validation
 * Button activation
 * Timer state
 * Error display
 * State transformation to UI level
 */
abstract class LoginCodeViewModel(private val errorManager: ErrorManager, codeTypeState: StateFlow<CodeSendState?>, validationState: StateFlow<LoadingState>) : EffectViewModel<ShowCodeInputError>() {

    /**
     * Internal login ui state
     */
    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)

    /**
     * UI state for observables
     */
    val uiState: LiveData<LoginUiState> = _uiState.asLiveData()

    /**
     * Current otp value
     */
    private val _codeValue = MutableStateFlow("")
    val codeValue = _codeValue.asStateFlow()

    /**
     * Is current otp valid for sent it
     */
    abstract fun isCodeValid(code: String): Boolean

    /**
     * Sets the current code value
     */
    fun setCode(code: String){
        _codeValue.value = code
    }

    /**
     * Is current code valid for send
     */
    val isCodeValid = codeValue.map {
        // Validation runs on the onlyDigits form of the input, not the raw text kept in codeValue.
        // With Lazily, this mapping starts at the first subscriber and is never stopped.
        val code = it.onlyDigits().trim()
        isCodeValid(code)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )

    /**
     * State of the "Send Code" button, built from:
     * - whether the code is valid
     * - whether the UI state is CodeWithoutTimer or Idle
     */
    val codeSendButtonState = combine(
        isCodeValid,
        uiState.map {
            // The button loads only in CodeWithoutTimer or Idle. Until both sources emit, the
            // button keeps its initial state: not loading, code treated as valid.
            it is LoginUiState.CodeWithoutTimer || it is LoginUiState.Idle
        }.asFlow()) { a, b ->
            SendCodeButtonState(
                isLoading = b,
                isEnabled = a
            )
        }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = SendCodeButtonState(
            isLoading = false,
            isEnabled = true
        )
    )

    /**
     * Passes send code errors to the error manager.
     */
    private fun showCodeError(errorState: CodeSendState.Error){
        errorManager.processEventError(errorState.errorEvent)
    }

    /**
     * Merges:
     * authorization state
     * code sending state
     * and produces final screen UI state.
     */
    private fun transformUiState(auth: LoadingState, codeState: CodeSendState?): LoginUiState{
        // An authorization load takes precedence: while it runs, no timer is shown, whatever the
        // code send state is.
        return when (auth) {
            is LoadingState.IsLoading -> LoginUiState.CodeWithoutTimer
            else -> {
                // A send error maps to TimerDone just like CanResend, so the user can request a
                // new code after a failure.
                when (codeState) {
                    is CodeSendState.Timer -> LoginUiState.Timer(codeState.seconds)
                    is CodeSendState.CooldownTimer -> LoginUiState.CallCooldownTimer(codeState.seconds)
                    is CodeSendState.CanResend, is CodeSendState.Error -> LoginUiState.TimerDone
                    is CodeSendState.IsLoading -> LoginUiState.CodeWithoutTimer
                    else -> LoginUiState.Idle
                }
            }
        }
    }

    init {
        // Only an authorization error has an effect here: it is reported and the input error
        // effect is emitted.
        validationState.onEach { auth ->
            when (auth) {
                is LoadingState.Error -> {
                    errorManager.processEventError(auth.errorEvent)
                    setEffect(ShowCodeInputError)
                }
                is LoadingState.Idle -> {

                }
                is LoadingState.IsLoading -> {

                }
                is LoadingState.Success -> {

                }
            }
        }.launchIn(viewModelScope)
        codeTypeState
            .filter {
                // Errors with isRegisterRequired set are not passed to the error manager here.
                it is CodeSendState.Error && !it.isRegisterRequired
            }.map {
                // The filter above admits only CodeSendState.Error, so this cast always succeeds.
                it as CodeSendState.Error
            }.onEach(::showCodeError)
            .launchIn(viewModelScope)
        // Both sources are StateFlows, so combine emits as soon as it is collected, replacing the
        // initial Idle.
        combine(validationState, codeTypeState, ::transformUiState)
            .onEach {
                _uiState.value = it
            }
            .launchIn(viewModelScope)
    }

}
