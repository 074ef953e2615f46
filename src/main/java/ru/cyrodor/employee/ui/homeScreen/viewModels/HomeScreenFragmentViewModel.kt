/*
 * Feeds the home screen's notification banner from HomeNotificationsManagerImpl. It mirrors the
 * manager's list into the first notification and the total count, and passes through the effect,
 * types and PIN-dialog flows unchanged. On creation it starts the organizations request and the
 * list collection. Both run in viewModelScope, so they last as long as the ViewModel.
 */
package ru.cyrodor.employee.ui.homeScreen.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.notification.home.HomeNotificationEffect
import ru.cyrodor.employee.core.notification.home.HomeNotificationsManagerImpl
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class HomeScreenFragmentViewModel(
    private val homeNotificationsManager: HomeNotificationsManagerImpl,
    private val keyStore: KeyStore,
    private val profileUseCase: ProfileUseCase,
    private val appAccessManager: AppAccessManager,
) : ViewModel() {

    private val _notification = MutableStateFlow<HomeScreenNotification?>(null)
    val notification: StateFlow<HomeScreenNotification?> = _notification.asStateFlow()

    private val _notificationCount = MutableStateFlow(0)
    val notificationCount: StateFlow<Int> = _notificationCount.asStateFlow()

    val notificationEffect: SharedFlow<HomeNotificationEffect> = homeNotificationsManager.notificationEffect

    val notificationTypes: StateFlow<List<HomeScreenNotificationType>> = homeNotificationsManager.notificationTypes

    val showPinCodeDialog: StateFlow<Boolean> = appAccessManager.showPinCodeSetDialog

    init {
        // Runs in its own coroutine, so the list collection below starts without waiting for the
        // request.
        viewModelScope.launch {
            profileUseCase.getOrUpdateOrganizations()
        }
        // An empty list gives a null notification and a count of 0. Both values are set on every
        // emission.
        homeNotificationsManager.notificationsList.onEach { list ->
            _notification.value = list.firstOrNull()
            _notificationCount.value = list.size
        }.launchIn(viewModelScope)
    }

    fun updateNotifications(context: Context) {
        homeNotificationsManager.updateData(context = context)
    }

    fun enableCallerId() {
        keyStore.isCallerIdUserEnabled = true
        homeNotificationsManager.removeNotification(HomeScreenNotificationType.CallerId)
    }

    /**
     * Biometric auth is enabled before the BiometricAuth notification is removed.
     */
    fun enableBiometricAuth() {
        appAccessManager.setBiometricAuthEnabled(true)
        homeNotificationsManager.removeNotification(HomeScreenNotificationType.BiometricAuth)
    }
}
