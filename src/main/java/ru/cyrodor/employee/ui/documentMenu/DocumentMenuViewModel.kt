/*
 * Holds the document menu's buttons as a StateFlow and keeps them current from remote config
 * changes and home notification types. A config listener feeds a signal flow whose collector
 * recomputes each button's availability, while a second collector flags the certificate button.
 * Both go through update on the same state, so each edits the latest list and keeps the field the
 * other set.
 */
package ru.cyrodor.employee.ui.documentMenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.config.RemoteConfigListener
import ru.cyrodor.employee.core.notification.home.HomeNotificationManager
import ru.cyrodor.employee.ui.documentMenu.data.DocumentMenuData
import ru.cyrodor.employee.ui.documentMenu.model.DocumentMenuButton
import ru.cyrodor.employee.ui.documentMenu.model.DocumentMenuButtonType
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class DocumentMenuViewModel(
    private val remoteConfig: RemoteConfig,
    private val homeNotificationsManager: HomeNotificationManager
) : ViewModel() {

    /**
     * With one slot and DROP_OLDEST, tryEmit never fails or suspends, and a burst of signals
     * collapses into one pending refresh, which is enough because the refresh re-reads config
     * anyway.
     */
    private val remoteConfigActivatedFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Both callbacks send the same signal, so an update and an activation lead to the same
     * recomputation.
     */
    private val remoteConfigListener = object : RemoteConfigListener {
        override fun onRemoteConfigUpdated() {
            remoteConfigActivatedFlow.tryEmit(Unit)
        }

        override fun onRemoteConfigActivated() {
            remoteConfigActivatedFlow.tryEmit(Unit)
        }
    }

    /**
     * The initial list comes straight from the current remote config, and later changes only edit
     * copies of these buttons.
     */
    private val _buttonsList = MutableStateFlow(
        DocumentMenuData.getButtons(remoteConfig)
    )
    val buttonsList: StateFlow<List<DocumentMenuButton>> = _buttonsList.asStateFlow()

    /**
     * Both collectors run in viewModelScope and stop when this view model is cleared, as does the
     * remote config listener.
     */
    init {
        remoteConfigActivatedFlow
            .onEach { updateButtonsList() }
            .launchIn(viewModelScope)
        homeNotificationsManager
            .notificationTypes
            .onEach { updateNotificationState(it) }
            .launchIn(viewModelScope)
        remoteConfig.addListener(remoteConfigListener)
    }

    /**
     * Removing the listener here stops remote config from holding and calling into a cleared view
     * model.
     */
    override fun onCleared() {
        remoteConfig.removeListener(remoteConfigListener)
    }

    /**
     * Availability is recomputed per button from its type, while order, other fields and
     * hasNotification are kept.
     */
    private fun updateButtonsList() {
        _buttonsList.update { oldList ->
            oldList
                .map {
                    it.copy(
                        isAvailable = it.type.isMenuItemActivated(remoteConfig)
                    )
                }
        }
    }

    /**
     * Only the CERTIFICATE button changes: its hasNotification becomes true if any notification
     * type is a certificate status, and false for an empty list.
     */
    private fun updateNotificationState(notifications: List<HomeScreenNotificationType>) = _buttonsList.update { oldList ->
        oldList.map {
            when (it.type) {
                DocumentMenuButtonType.CERTIFICATE -> {
                    it.copy(
                        hasNotification = notifications.any { notification -> notification.isCertStatus() }
                    )
                }

                else -> it
            }
        }
    }
}
