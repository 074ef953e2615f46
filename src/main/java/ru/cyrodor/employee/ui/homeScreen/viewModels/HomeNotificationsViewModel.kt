/*
 * Turns the home-screen notifications from HomeNotificationManager into a searchable list and
 * tracks whether the screen is in default or search mode. startNotificationCollecting subscribes
 * to the manager's list, drops Default-type entries and maps each one to a SearchNotification
 * whose title is resolved with the given Context. searchNotifications then filters that list by
 * the current query. It stays empty until collecting has started. stopNotificationCollecting ends
 * the subscription. The enable actions write a setting and then ask the manager to drop the
 * matching notification.
 */
package ru.cyrodor.employee.ui.homeScreen.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.notification.home.HomeNotificationEffect
import ru.cyrodor.employee.core.notification.home.HomeNotificationManager
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class HomeNotificationsViewModel(
    private val homeNotificationsManager: HomeNotificationManager,
    private val keyStore: KeyStore,
    private val appAccessManager: AppAccessManager,
) : ViewModel() {

    /**
     * Only one subscription to the manager's list is kept here, so a single collector writes
     * notificationsList.
     */
    private var job: Job? = null

    private val _uiState = MutableStateFlow<UiState>(UiState.Default)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    val notificationEffect: SharedFlow<HomeNotificationEffect> = homeNotificationsManager.notificationEffect

    private val notificationsList = MutableStateFlow<List<SearchNotification>>(emptyList())

    /**
     * The match ignores case, and an empty query keeps every item. Each kept item is copied with
     * searchText set to the query: for "bio", a message "Enable biometric login" passes with
     * searchText "bio". Lazily starts on the first subscriber and then runs until viewModelScope
     * ends.
     */
    val searchNotifications: StateFlow<List<SearchNotification>> = searchQuery.combine(notificationsList) { query, notifications ->
        notifications.filter { it.message.contains(query, true) }.map { it.copy(searchText = query) }
    }.stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = emptyList())

    fun startNotificationCollecting(context: Context) {
        // The previous collector is cancelled first, so calling this again does not leave two
        // collectors writing the same list.
        job?.cancel()
        job = null
        job = homeNotificationsManager.notificationsList.onEach { notifications ->
            val filtered = notifications.filterNot { it.type is HomeScreenNotificationType.Default }
            notificationsList.value = filtered.map {
                SearchNotification.from(it, context)
            }
        }.launchIn(viewModelScope)
    }

    fun updateNotifications(context: Context) {
        homeNotificationsManager.updateData(context)
    }

    fun stopNotificationCollecting() {
        job?.cancel()
        job = null
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun setSearchState() {
        _uiState.value = UiState.Search
    }

    fun setDefaultState() {
        // The query is cleared together with the mode change, so returning to default leaves no
        // stale filter for the next search.
        _searchQuery.value = ""
        _uiState.value = UiState.Default
    }

    /**
     * The flag is stored before the CallerId notification is removed through the manager.
     */
    fun enableCallerId() {
        keyStore.isCallerIdUserEnabled = true
        homeNotificationsManager.removeNotification(HomeScreenNotificationType.CallerId)
    }

    fun enableBiometricAuth() {
        appAccessManager.setBiometricAuthEnabled(true)
        homeNotificationsManager.removeNotification(HomeScreenNotificationType.BiometricAuth)
    }
}
