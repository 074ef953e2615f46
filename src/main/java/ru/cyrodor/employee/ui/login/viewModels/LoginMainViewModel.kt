/*
 * Coordinates the login host screen. It holds visibility and layout-bias flags that screens set
 * and observe as LiveData, and turns auth use case streams into one-shot UI effects. Collectors
 * started in init on viewModelScope send the login effect to pin code check, pin code creation or
 * the feedback screen, and send the pin code effect to onboarding or home. Login errors go to the
 * error manager. Terms URLs are rebuilt from the current server base URL on every read.
 */
package ru.cyrodor.employee.ui.login.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.SingleEvent
import ru.cyrodor.employee.core.utilities.processEventError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.domain.auth.usecase.AuthEffect
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.login.models.LoginStartDestination
import ru.cyrodor.employee.ui.login.utils.TermsAndCondUtil
import androidx.lifecycle.asLiveData

class LoginMainViewModel(
    private val authUseCase: AuthUseCase,
    private val errorManager: ErrorManager,
    private val currentServerUseCase: CurrentServerUseCase,
    private val appAccessManager: AppAccessManager
) : EffectViewModel<UiEffect>() {

    var isRegistration = false

    /**
     * Read from the use case once, when the view model is built, and changed only by callers
     * afterwards; loginUserData below reads the use case again on each access.
     */
    var currentAuthUser: AuthUser? = authUseCase.loginUserData

    private val _bubbleVisibility = MutableStateFlow(true)
    val bubbleVisibility: LiveData<Boolean> = _bubbleVisibility.asLiveData()

    private val _supportBtnVisibility = MutableStateFlow(false)
    val supportBtnVisibility: LiveData<Boolean> = _supportBtnVisibility.asLiveData()

    private val _serverBtnVisibility = MutableStateFlow(true)
    val serverBtnVisibility: LiveData<Boolean> = _serverBtnVisibility.asLiveData()

    private val _fragmentBias = MutableStateFlow(1f)
    val fragmentBias: LiveData<Float> = _fragmentBias.asLiveData()

    /**
     * Null until the first PinCode login effect; each such effect emits a new SingleEvent wrapper.
     */
    private val _requestNotificationPermission = MutableStateFlow<SingleEvent<Unit>?>(null)
    val requestNotificationPermission: StateFlow<SingleEvent<Unit>?> = _requestNotificationPermission.asStateFlow()

    init {
        authUseCase.loginState
            .onEach { state ->
                if (state is LoadingState.Error) {
                    // Only Error states reach the error manager; other loading states pass through
                    // with no action.
                    processEventError(
                        errorManager = errorManager,
                        errorEvent = state.errorEvent
                    )
                }
            }
            .launchIn(viewModelScope)

        authUseCase.pinCodeEffect
            .onEach {
                if (it.showOnboarding) {
                    // isRegistration is read when the effect arrives, so it must be set before the
                    // pin code step ends; it becomes the onboarding's showStartAnimation flag.
                    setEffect(NavigateToOnboarding(isRegistration))
                } else {
                    navigateToHome()
                }
            }
            .launchIn(viewModelScope)

        // Only PinCode and ForceFeedback lead anywhere; any other login effect is ignored.
        authUseCase.loginEffect
            .onEach { loginEffect ->
                if (loginEffect == AuthEffect.PinCode) {
                    // A stored pin code means the user checks it; otherwise one is created. Either
                    // way the notification permission request is emitted after the navigation
                    // effect.
                    if (appAccessManager.isPinCodeSet) {
                        navigateToCheckPinCode()
                    } else {
                        navigateToCreatePinCode()
                    }
                    _requestNotificationPermission.emit(SingleEvent(Unit))
                } else if (loginEffect == AuthEffect.ForceFeedback) {
                    navigateToAuthFeedback()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * These getters call TermsAndCondUtil on every read, so after a server change they return URLs
     * for the new base URL.
     */
    val licenceUrl
        get() = TermsAndCondUtil.getLicenceUrl(currentServerUseCase.baseUrl)

    val privacyUrl
        get() = TermsAndCondUtil.getPrivacyUrl(currentServerUseCase.baseUrl)

    val personalDataUrl
        get() = TermsAndCondUtil.getPersonalDataUrl(currentServerUseCase.baseUrl)

    val advertisementUrl
        get() = TermsAndCondUtil.getAdvertisementUrl(currentServerUseCase.baseUrl)

    val loginUserData: AuthUser?
        get() = authUseCase.loginUserData

    fun setBubbleVisible(isVisible: Boolean) {
        _bubbleVisibility.value = isVisible
    }

    fun setSupportBtnVisibility(isVisible: Boolean) {
        _supportBtnVisibility.value = isVisible
    }

    fun setServerBtnVisibility(isVisible: Boolean) {
        _serverBtnVisibility.value = isVisible
    }

    fun setFragmentBias(bias: Float) {
        _fragmentBias.value = bias
    }

    fun completeAuth() {
        authUseCase.completeAuth()
    }

    /**
     * Clears the data by logging out through the use case, with the employee login screen as the
     * start destination.
     */
    fun clearLoginUserData() {
        authUseCase.logout(
            startDestination = LoginStartDestination.LOGIN_EMPLOYEE
        )
    }

    fun closeLoginFragment() {
        setEffect(CloseLoginFragment)
    }

    private fun navigateToHome() {
        setEffect(NavigateToHome)
    }

    private fun navigateToCreatePinCode() {
        setEffect(NavigateToPinCodeCreate)
    }

    private fun navigateToCheckPinCode() {
        setEffect(NavigateToPinCodeCheck)
    }

    private fun navigateToAuthFeedback() {
        setEffect(NavigateToAuthFeedback)
    }

    /**
     * True until onAnimationEnd is called; only this class can change it, and nothing sets it back
     * to true.
     */
    var isFirstOpen = true
        private set

    fun onAnimationEnd() {
        isFirstOpen = false
    }

}
