/*
 * Holds the state behind the profile screen: the user, the menu list, the grouped organizations
 * and the caller-ID and biometric switches. The user starts as the keystore copy and is refreshed
 * from the server once, on creation. Each user value is reduced to its current organizations,
 * which also shows or hides the organizations menu item. Every menu change goes through
 * copy-on-update helpers on one full list, and the switch flows reach those helpers through
 * collectors started in init.
 */
package ru.cyrodor.employee.ui.profile.main.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PinCodeBiometyFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.dataStates.LoadingState
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.core.service.ApiServer
import ru.cyrodor.employee.data.profile.dto.OrganizationData
import ru.cyrodor.employee.data.profile.dto.User
import ru.cyrodor.employee.data.profile.dto.filterCurrent
import ru.cyrodor.employee.data.profile.dto.setSingleHire
import ru.cyrodor.employee.domain.appNavigation.AppNavigationUseCase
import ru.cyrodor.employee.domain.appNavigation.ChangePinCode
import ru.cyrodor.employee.domain.appNavigation.Onboarding
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.currentServer.usecase.CurrentServerUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.ui.profile.main.data.getMenuItems
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuItem
import ru.cyrodor.employee.ui.profile.main.model.ProfileMenuType

class ProfileFragmentViewModel(
    remoteConfig: RemoteConfig,
    private val authUseCase: AuthUseCase,
    private val profileUseCase: ProfileUseCase,
    private val errorManager: ErrorManager,
    private val currentServerUseCase: CurrentServerUseCase,
    private val appAccessManager: AppAccessManager,
    private val appNavigationUseCase: AppNavigationUseCase,
) : ViewModel() {

    /**
     * Seeded synchronously from the keystore so the screen has a user before updateUser's network
     * call returns; processOrganizations accepts a null user.
     */
    private val _user = MutableStateFlow(profileUseCase.getUserFromKeystore())
    val user = _user.asStateFlow()

    /**
     * Holds every item, hidden ones included; visibility is only a flag, so an item can be shown
     * again without rebuilding the list.
     */
    private val _menuItems = MutableStateFlow(getMenuItems(remoteConfig))

    // Only visible items are exposed, ordered by their type
    val menuItems = _menuItems
        .map { items -> items.sortedBy { it.type }.filter { it.isVisible } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList(),
        )

    /**
     * Starts empty and is replaced only when the user has grouped organizations, so a null user or
     * null grouping keeps the previous map.
     */
    private val _organizations = MutableStateFlow<Map<String, List<OrganizationData>>>(emptyMap())
    val organizations = _organizations.asStateFlow()

    val logoutState = authUseCase.logoutState
    val logoutErrors = authUseCase.logoutErrors

    /**
     * Both the flow and the LiveData below are written together by setCallerIdSwitch; the flow
     * drives the menu item's checked flag through the collector in init.
     */
    private val _isCallerIdEnabled = MutableStateFlow(false)
    val isCallerIdEnabled = _isCallerIdEnabled.asStateFlow()

    private val _callerIdSwitchState = MutableLiveData(false)
    val callerIdSwitchState: LiveData<Boolean> = _callerIdSwitchState

    val isBiometricAuthEnabled = appAccessManager.isBiometricAuthEnabled

    /**
     * Reads the manager's value once at creation; after that only setBiometricAuthSwitch changes
     * it, and later changes in the manager do not reach it.
     */
    private val _biometricSwitchState = MutableLiveData(appAccessManager.isBiometricAuthEnabled.value)
    val biometricSwitchState: LiveData<Boolean> = _biometricSwitchState

    val showPinCodeDialog = appAccessManager.showPinCodeSetDialog

    /**
     * updateUser launches asynchronously, so the first user processed is the keystore value, and
     * the server value follows on success. Each collector also receives the current value as soon
     * as it starts, so the menu switches match the state right away.
     */
    init {
        updateUser()
        user.onEach(::processOrganizations).launchIn(viewModelScope)
        isCallerIdEnabled.onEach {
            updateMenuItemSwitch(ProfileMenuType.CALLER_ID, it)
        }.launchIn(viewModelScope)
        isBiometricAuthEnabled.onEach { isEnabled ->
            updateMenuItemSwitch(ProfileMenuType.BIOMETRIC_AUTH, isEnabled)
            // Runs on every emission, including the first value delivered when collection starts,
            // so a report is sent each time this ViewModel is created.
            aReport(Event.PinCodeBiometryUse(isEnabled, PinCodeBiometyFrom.PROFILE))
        }.launchIn(viewModelScope)
    }

    /**
     * Computed on each read; PROD maps to null, so only a non-production server yields a name.
     */
    val currentApiServerName: String?
        get() = with(currentServerUseCase.currentApiServer) {
            if (this == ApiServer.PROD) null else name
        }

    fun changePinCode() {
        appNavigationUseCase.goToScreen(ChangePinCode)
    }

    fun navigateToOnboarding() {
        appNavigationUseCase.goToScreen(Onboarding)
    }

    fun setCallerIdSwitch(isChecked: Boolean) {
        _isCallerIdEnabled.value = isChecked
        _callerIdSwitchState.value = isChecked
    }

    /**
     * The manager is updated first, so its flow also updates the BIOMETRIC_AUTH item through the
     * collector in init.
     */
    fun setBiometricAuthSwitch(isChecked: Boolean) {
        appAccessManager.setBiometricAuthEnabled(isChecked)
        _biometricSwitchState.value = isChecked
    }

    /**
     * For example, pushEnabled = true gives the title profile_push_disable with the color
     * profile_push_enabled, while false gives profile_push_enable with profile_push_disabled. Only
     * items of type PUSH_NOTIFICATIONS change.
     */
    fun updateProfileItem(pushEnabled: Boolean) {
        _menuItems.update { items ->
            items.map { item ->
                if (item.type == ProfileMenuType.PUSH_NOTIFICATIONS) {
                    item.copy(
                        titleId =
                            if (pushEnabled) {
                                R.string.profile_push_disable
                            } else {
                                R.string.profile_push_enable
                            },
                        textColorResId =
                            if (pushEnabled) {
                                R.color.profile_push_enabled
                            } else {
                                R.color.profile_push_disabled
                            },
                    )
                } else {
                    item
                }
            }
        }
    }

    /**
     * Changes every item of the given type and leaves the list as it is when no item has that
     * type.
     */
    private fun setMenuItemVisibility(type: ProfileMenuType, isVisible: Boolean) {
        _menuItems.update { items ->
            items.map { item ->
                if (item.type == type) item.copy(isVisible = isVisible) else item
            }
        }
    }

    fun setBiometricAuthAvailable(isAvailable: Boolean) {
        setMenuItemVisibility(ProfileMenuType.BIOMETRIC_AUTH, isAvailable)
    }

    fun logout() {
        authUseCase.logout(true)
    }

    private fun updateMenuItemSwitch(type: ProfileMenuType, isChecked: Boolean) {
        _menuItems.update { items ->
            items.map { item ->
                if (item.type == type) item.copy(isSwitchChecked = isChecked) else item
            }
        }
    }

    private fun updateUser() {
        viewModelScope.launch {
            // On error, _user keeps its current value, whether that is the keystore copy or an
            // earlier one.
            when (val used = profileUseCase.updateUser()) {
                is ApiResponse.Success -> _user.value = used.data
                is ApiResponse.Error -> errorManager.processSingleEventError(used.errorManagerError)
            }
        }
    }

    private fun processOrganizations(user: User?) {
        // The value returned by setSingleHire is not used; only filterCurrent's result becomes the
        // organizations map.
        val organizations = user?.groupedOrganizations?.let { grouped ->
            grouped.setSingleHire()
            grouped.filterCurrent()
        }

        if (organizations != null) { _organizations.value = organizations }
        // For example, a null user gives null organizations, so hasOrganizations is false, the
        // item is hidden, false is reported, and _organizations is left as it was. An empty map
        // likewise hides the item, but it still replaces the stored map.
        val hasOrganizations = !organizations.isNullOrEmpty()
        setMenuItemVisibility(ProfileMenuType.ORGANIZATIONS, hasOrganizations)
        aReport(Event.ProfileCompaniesButton(hasOrganizations))
    }

}
