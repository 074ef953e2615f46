/*
 * Runs the two-step creation of a PIN: the first entry is kept in uiState as ConfirmCode, and a
 * second entry is checked against it. validateCode accepts any input in FirstEnter, so codeEntered
 * has to run before a confirmation can fail. Mismatch errors go through a small shared flow, which
 * a collector started in init passes on to the ErrorManager.
 */
package ru.cyrodor.employee.ui.pincode.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.domain.pincode.AppAccessManager

class PinCodeCreateViewModel(
    private val appAccessManager: AppAccessManager,
    private val errorManager: ErrorManager,
) : EffectViewModel<UiEffect>() {
    private val _uiState = MutableStateFlow<PinCodeCreateUiState>(PinCodeCreateUiState.FirstEnter)
    val uiState: StateFlow<PinCodeCreateUiState> = _uiState.asStateFlow()

    /**
     * invalidCode calls tryEmit, which never suspends. With one extra slot and DROP_OLDEST it
     * always succeeds, but there is no replay, so an error emitted before the collector runs is
     * lost.
     */
    private val pinCodeErrors: MutableSharedFlow<ErrorManagerError> = MutableSharedFlow(
        extraBufferCapacity = 1, // Буфер для хранения 1 сообщения
        onBufferOverflow = BufferOverflow.DROP_OLDEST // Если буфер переполнен, отбрасывается самое старое значение
    )

    fun codeEntered(code: String) {
        _uiState.value = PinCodeCreateUiState.ConfirmCode(code)
    }

    /**
     * Goes back to FirstEnter and drops the stored first code, so both entries must be made again.
     */
    fun invalidCode() {
        pinCodeErrors.tryEmit(ErrorManagerError.ResError(R.string.pin_code_different))
        _uiState.value = PinCodeCreateUiState.FirstEnter
    }

    /**
     * Saves the code and sets the dialog flag, but leaves uiState unchanged.
     */
    fun setNewCode(code: String) {
        appAccessManager.savePinCode(code)
        appAccessManager.setShowDialog(true)
    }

    fun setShowDialogInHomeScreen(value: Boolean) {
        appAccessManager.setShowDialog(value)
    }

    /**
     * Example: after codeEntered("1234"), input "1234" gives true and "1243" gives false. In
     * FirstEnter every input gives true.
     */
    fun validateCode(input: String): Boolean {
        val currentState = uiState.value
        return when (currentState) {
            is PinCodeCreateUiState.FirstEnter -> true //Сейчас вводим код впервые
            is PinCodeCreateUiState.ConfirmCode -> {
                currentState.code == input
            }
        }
    }

    /**
     * This block sits below the pinCodeErrors declaration because initializers run top to bottom,
     * and the flow would not exist yet above it. The collection lasts as long as viewModelScope.
     */
    init {
        pinCodeErrors.onEach { e ->
            errorManager.showError(e)
        }.launchIn(viewModelScope)
    }

}
