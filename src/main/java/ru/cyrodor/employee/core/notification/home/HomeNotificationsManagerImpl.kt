/*
 * Builds and keeps the list of home screen notification cards, plus the one-shot effects that
 * their buttons fire. updateData refreshes the cached user, hotline requests, orders and device
 * checks on an IO scope. Each source edits one shared mutable list through filter-and-replace
 * helpers keyed on the notification type. In init, the unread order ids are combined with the
 * loaded certificate and privilege orders, so order cards follow both flows. The public list adds
 * a default card when it is empty, sorts the cards and stamps the user's call name on each; logout
 * cancels the refresh and clears all state.
 */
package ru.cyrodor.employee.core.notification.home

import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PhonebookCallerIdActivateFrom
import ru.cyrodor.employee.core.analytics.RestrictedAccessOpenBy
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.appUpdateChecker.AppUpdateChecker
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.biometric.checkBiometricAuthAvailability
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.data.documents.dto.OrderType
import ru.cyrodor.employee.data.documents.dto.SmallDocumentOrder
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.documents.usecase.DocumentsUseCases
import ru.cyrodor.employee.domain.feedback.usecase.FeedbackUseCase
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.privilege.usecase.PrivilegeUseCase
import ru.cyrodor.employee.domain.profile.usecase.ProfileUseCase
import ru.cyrodor.employee.ui.core.models.PermissionType
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard
import ru.cyrodor.employee.ui.homeScreen.model.CertificateNotificationData
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType
import ru.cyrodor.employee.ui.homeScreen.model.OrderNotification
import ru.cyrodor.employee.ui.homeScreen.model.PrivilegeNotificationData

/**
 * authUseCase and context are not kept as properties: both are used in init, where context is
 * captured by the order collectors to build card texts.
 */
class HomeNotificationsManagerImpl(
    authUseCase: AuthUseCase,
    context: Context,
    private val profileUseCase: ProfileUseCase,
    private val documentsUseCases: DocumentsUseCases,
    private val privilegeUseCase: PrivilegeUseCase,
    private val feedbackUseCase: FeedbackUseCase,
    private val remoteConfig: RemoteConfig,
    private val keyStore: KeyStore,
    private val appAccessManager: AppAccessManager,
    private val appUpdateChecker: AppUpdateChecker,
) : HomeNotificationManager {

    /**
     * SupervisorJob keeps one failed collector or load from cancelling the others or the scope
     * itself, and the IO dispatcher carries the network and keystore work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The coroutine of the latest updateData call. The user, hotline and order loads are launched
     * as its children, so cancelling it also cancels requests still in flight.
     */
    private var updateJob: Job? = null

    /**
     * Default settings give no replay and no buffer. An effect emitted while nothing collects is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val _notificationEffect = MutableSharedFlow<HomeNotificationEffect>()
    override val notificationEffect: SharedFlow<HomeNotificationEffect> =
        _notificationEffect.asSharedFlow()

    /**
     * Seeded from the keystore so that the first list already carries a name. updateUser replaces
     * it with the server value, and logout sets it to null.
     */
    private val username: MutableStateFlow<String?> =
        MutableStateFlow(profileUseCase.getUserFromKeystore()?.callName)
    /**
     * Holds only orders whose unread flag is set. Combined with the order lists, it decides which
     * order ids get a card.
     */
    private val unreadOrders = MutableStateFlow<List<SmallDocumentOrder>>(emptyList())
    private val certificateOrders = MutableStateFlow<List<OrderNotification>>(emptyList())
    private val privilegeOrders = MutableStateFlow<List<OrderNotification>>(emptyList())

    /**
     * Shown only when the raw list is empty; see notificationsList.
     */
    private val defaultNotification = HomeScreenNotification(
        type = HomeScreenNotificationType.Default,
    )
    /**
     * The lazy card instances are reused: addNotificationIfNotInList inserts the same object every
     * time, and the button references call this manager's private handlers.
     */
    private val restrictedAccessNotification by lazy {
        HomeScreenNotification(
            type = HomeScreenNotificationType.RestrictedAccess,
            actions = listOf(
                BubbleCard.Button(
                    titleResId = R.string.restricted_account_notification_button,
                    onButtonClickAction = ::openRestrictedAccessScreen,
                ),
            ),
        )
    }
    private val biometricAuthNotification by lazy {
        HomeScreenNotification(
            type = HomeScreenNotificationType.BiometricAuth,
            actions = listOf(
                BubbleCard.Button(
                    titleResId = R.string.home_notification_button_enable,
                    onButtonClickAction = ::tryEnableBiometricAuth,
                ),
                BubbleCard.Button(
                    titleResId = R.string.home_notification_button_dont_show,
                    isPrimary = false,
                    onButtonClickAction = ::hideBiometricNotification,
                ),
            ),
        )
    }
    private val callerIdNotification by lazy {
        HomeScreenNotification(
            type = HomeScreenNotificationType.CallerId,
            actions = listOf(
                BubbleCard.Button(
                    titleResId = R.string.home_notification_button_enable,
                    onButtonClickAction = ::tryEnableCallerId,
                ),
                BubbleCard.Button(
                    titleResId = R.string.home_notification_button_dont_show,
                    isPrimary = false,
                    onButtonClickAction = ::hideCallerIdNotification,
                ),
            ),
        )
    }
    /**
     * It leaves only through its buttons or a call to removeNotification.
     */
    private val updateNotification by lazy {
        // Serves as a template: setAppUpdateNotification copies it with the checker's message as
        // customText, so this instance itself is never put in the list.
        HomeScreenNotification(
            type = HomeScreenNotificationType.AppUpdateAvailable,
            actions = listOf(
                BubbleCard.Button(
                    titleResId = R.string.common_update,
                    isPrimary = true,
                    onButtonClickAction = {
                        goToAppUpdate()
                    }
                ),
                BubbleCard.Button(
                    titleResId = R.string.home_notification_button_dont_show,
                    isPrimary = false,
                    onButtonClickAction = {
                        hideAppUpdateNotification()
                    },
                ),
            )
        )
    }

    /**
     * The raw, unsorted cards as written by the helpers below. Every change goes through update,
     * so concurrent writers on the IO scope don't lose each other's edits.
     */
    private val _notificationsList = MutableStateFlow<List<HomeScreenNotification>>(emptyList())
    /**
     * Recomputed whenever the raw list or the name changes. An empty raw list gives a single
     * default card; two raw cards give both, sorted in descending order by
     * HomeScreenNotification's own comparison, each copied with the current name. Lazily starts
     * collecting on the first subscriber, and the value is an empty list until then.
     */
    override val notificationsList = combine(_notificationsList, username) { notifications, user ->
        buildList {
            addAll(if (notifications.isEmpty()) listOf(defaultNotification) else notifications)
        }
            .sortedDescending()
            .map { notification ->
                notification.copy(userCallName = user)
            }
    }.stateIn(scope, SharingStarted.Lazily, emptyList())
    /**
     * The same list reduced to its types; once collection has started, an empty raw list shows
     * here as just the default type.
     */
    override val notificationTypes = notificationsList
        .map { it.map { notification -> notification.type } }
        .stateIn(scope, SharingStarted.Lazily, emptyList())

    init {
        // The refresh is cancelled before the flows are cleared. Emptying the order flows also
        // makes both order collectors below drop their cards.
        authUseCase.logoutEffect
            .onEach {
                updateJob?.cancel()
                updateJob = null
                _notificationsList.value = emptyList()
                unreadOrders.value = emptyList()
                certificateOrders.value = emptyList()
                privilegeOrders.value = emptyList()
                // With the raw list empty, the null name leaves a single default card without a
                // name.
                username.emit(null)
            }
            .launchIn(scope)

        // The listener path for update notices from the checker; suggestAppUpdate covers the same
        // case by a direct query during updateData.
        appUpdateChecker.addUpdateRequiredListener(::setAppUpdateNotification)

        // Certificate orders that are still unread become home notifications
        combine(unreadOrders, certificateOrders) { unread, orders ->
            orders.filter { order ->
                unread.any { it.guid == order.id } && order.shouldCreateNotification()
            }
        }
            .map { orders ->
                clearAndAddNotifications(
                    { it.isCertStatus() },
                    orders.map { order ->
                        order.toHomeScreenNotification(context) {
                            // Each card's button opens the order with its own id and type.
                            // Example: unread guids A and B with certificate orders A and C give
                            // at most one card, for A, and only if its shouldCreateNotification
                            // holds. Every earlier certificate card is replaced, so a card
                            // disappears on the next emission once its order leaves the unread
                            // list.
                            openCertOrderInfo(order.id, order.orderType)
                        }
                    },
                )
            }
            .launchIn(scope)

        // Privilege orders that are still unread become home notifications
        combine(unreadOrders, privilegeOrders) { unread, orders ->
            orders.filter { order ->
                unread.any { it.guid == order.id } && order.shouldCreateNotification()
            }
        }
            .map { orders ->
                clearAndAddNotifications(
                    { it.isPrivilegeStatus() },
                    orders.map { order ->
                        order.toHomeScreenNotification(context) {
                            // Same filter as for certificates. An empty result still goes through
                            // clearAndAddNotifications, which then just removes every privilege
                            // card.
                            openPrivilegeOrderInfo(order.id)
                        }
                    },
                )
            }
            .launchIn(scope)
    }

    /**
     * Each call restarts the refresh after cancelling the previous job and its child loads. The
     * cached user decides the restricted card at once, before updateUser adjusts it again from the
     * server answer.
     */
    override fun updateData(context: Context) {
        updateJob?.cancel()
        updateJob = null
        updateJob = scope.launch {
            // Only an explicit false adds the card; a missing stored user or any other flag value
            // removes it.
            if (profileUseCase.getUserFromKeystore()?.isPhoneMatched == false) {
                addNotificationIfNotInList(
                    { it.isRestrictedAccess() },
                    restrictedAccessNotification,
                )
            } else {
                removeNotificationIf { it.isRestrictedAccess() }
            }
            // updateUser and loadHotlineNotifications are launched as children and run
            // concurrently; the suggest calls below don't wait for them.
            updateUser(this)

            if (remoteConfig.isHotlineEnabled) {
                loadHotlineNotifications(this)
            } else {
                removeNotificationIf { it.isHotline() }
            }

            suggestBiometricAuth(context)
            suggestCallerId(context)
            suggestAppUpdate()
        }
    }

    override fun removeNotification(type: HomeScreenNotificationType) =
        removeNotificationIf { it == type }


    /**
     * Adds the card only when four things hold: the phonebook is enabled remotely, the user hasn't
     * hidden the card, the system is Android 10 or later (where RoleManager is available), and a
     * caller-id permission is missing or the user has turned the feature off. Every other
     * combination, including all permissions granted with the feature on, falls through to
     * removal.
     */
    private fun suggestCallerId(context: Context) {
        if (remoteConfig.isPhonebookEnabled &&
            !keyStore.hideCallerIdHomeNotification &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ) {
            val role = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
            val isAllPermissionsGranted = PermissionType.callerIdPermissionTypes.all {
                it.isGranted(context, role)
            }
            if (!isAllPermissionsGranted || !keyStore.isCallerIdUserEnabled) {
                addNotificationIfNotInList(
                    { it.isCallerId() },
                    callerIdNotification,
                )
                return
            }
        }
        removeNotificationIf { it.isCallerId() }
    }

    /**
     * All four must hold: the card is not hidden, the API level is 23 or later, biometric auth is
     * available on the device, and it is not yet enabled. Once it is enabled or the card is
     * hidden, the next refresh removes the card.
     */
    private fun suggestBiometricAuth(context: Context) {
        if (!keyStore.hideBiometricHomeNotification &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.checkBiometricAuthAvailability().isAvailableOnDevice &&
            !keyStore.isBiometricAuthEnabled
        ) {
            addNotificationIfNotInList(
                { it.isBiometric() },
                biometricAuthNotification,
            )
        } else {
            removeNotificationIf { it.isBiometric() }
        }
    }

    /**
     * Only adds or refreshes the card. When no update is required nothing is removed here, so an
     * update card stays until its buttons or removeNotification take it out.
     */
    private fun suggestAppUpdate() {
        appUpdateChecker
            .isUpdateRequiredWithMessage()
            .takeIf { it.isUpdateRequired }
            ?.let { checkResult ->
                setAppUpdateNotification(checkResult.message)
            }
    }

    /**
     * Loads the profile from the server. On an error it returns without changes, so the name, the
     * cards and the order flows stay as they were.
     */
    private fun updateUser(scope: CoroutineScope) = scope.launch {
        val user = when (val response = profileUseCase.updateUser()) {
            is ApiResponse.Error -> {
                response.errorManagerError
                null
            }
            is ApiResponse.Success -> response.data
        } ?: return@launch
        if (user.isPhoneMatched == false) {
            addNotificationIfNotInList(
                { it.isRestrictedAccess() },
                restrictedAccessNotification,
            )
        } else {
            removeNotificationIf { it.isRestrictedAccess() }
        }
        username.emit(user.callName)

        // Restricted users never load orders, and their unread list is cleared, so no certificate
        // or privilege notifications remain for them.
        if (user.isPhoneMatched == false) {
            unreadOrders.value = emptyList()
            return@launch
        }
        // Only users with full access reach the order loads, which run as further children of this
        // coroutine.
        loadFullAccessData(this)
    }

    /**
     * Each feature switch either starts its loader or drops the matching cards at once.
     * loadOrdersInProgress always runs, because both order groups depend on the unread list.
     */
    private fun loadFullAccessData(scope: CoroutineScope) {
        loadOrdersInProgress(scope)

        if (remoteConfig.isCertificateEnabled) {
            loadCertsOrdersNotifications(scope)
        } else {
            removeNotificationIf { it.isCertStatus() }
        }

        if (remoteConfig.isPrivilegeEnabled) {
            loadPrivilegeOrdersNotifications(scope)
        } else {
            removeNotificationIf { it.isPrivilegeStatus() }
        }
    }

    /**
     * A failed request keeps the previous unread list. On success only unread entries are stored,
     * and the init collectors match them by guid against order ids.
     */
    private fun loadOrdersInProgress(scope: CoroutineScope) = scope.launch {
        unreadOrders.value = when (val response = documentsUseCases.getProgressOrders()) {
            is ApiResponse.Error -> {
                response.errorManagerError
                null
            }
            is ApiResponse.Success -> response.data
        }?.filter { it.unread } ?: return@launch
    }

    /**
     * Stores every order as notification data; the unread filter and shouldCreateNotification
     * decide later which of them become cards. An error keeps the last list.
     */
    private fun loadCertsOrdersNotifications(scope: CoroutineScope) = scope.launch {
        certificateOrders.value = when (val response = documentsUseCases.receiveUserOrders()) {
            is ApiResponse.Error -> {
                response.errorManagerError
                null
            }
            is ApiResponse.Success -> response.data
        }?.map(CertificateNotificationData::from) ?: return@launch
    }

    private fun loadPrivilegeOrdersNotifications(
        scope: CoroutineScope,
    ) = scope.launch {
        // The privilege counterpart of the certificate load; an error likewise keeps the last
        // list.
        privilegeOrders.value = when (val response = privilegeUseCase.getAllOrders()) {
            is ApiResponse.Error -> {
                response.errorManagerError
                null
            }
            is ApiResponse.Success -> response.data
        }?.map(PrivilegeNotificationData::from) ?: return@launch
    }

    /**
     * Builds two kinds of card from one request list. An answer card needs unread to be strictly
     * true (null counts as read) and an answer; a rating card needs canEvaluate. One request can
     * yield both, since the two types differ.
     */
    private fun loadHotlineNotifications(scope: CoroutineScope) = scope.launch {
        val hotlineList = when (val response = feedbackUseCase.getAllHotlineRequests()) {
            is ApiResponse.Error -> {
                response.errorManagerError
                null
            }
            is ApiResponse.Success -> response.data
        } ?: return@launch
        val hotlineAnswerNotifications = hotlineList
            .filter { it.unread == true && it.hasAnswer }
            .map { request ->
                val type = HomeScreenNotificationType.HotlineResponse(request.id)
                HomeScreenNotification(
                    type = type,
                    priorityDate = request.date,
                    titleArgs = listOf(request.id),
                    actions = listOf(
                        BubbleCard.Button(
                            titleResId = R.string.home_notification_button_read,
                            onButtonClickAction = {
                                openHotlineResponse(request.id)
                                removeNotification(type)
                            },
                        )
                    ),
                )
            }
        val hotlineRatingNotifications = hotlineList
            .filter { it.canEvaluate }
            .map { request ->
                val type = HomeScreenNotificationType.HotlineRating(request.id)
                HomeScreenNotification(
                    type = type,
                    priorityDate = request.date,
                    titleArgs = listOf(request.id),
                    actions = listOf(
                        BubbleCard.Button(
                            titleResId = R.string.home_notification_button_rate,
                            onButtonClickAction = {
                                openHotlineRating(request.id)
                                removeNotification(type)
                            },
                        )
                    ),
                )
            }
        val notifications = hotlineAnswerNotifications + hotlineRatingNotifications
        // All previous hotline cards are replaced in one update, so requests that no longer
        // qualify lose their cards. A failed request returns earlier and keeps the old ones.
        _notificationsList.update {
            it.filterNot { info -> info.type.isHotline() } +
                    notifications
        }
    }

    /**
     * Matching by predicate rather than by equality keeps an existing card of that kind as it is,
     * never duplicated or replaced. The lambda may run again under contention, which does no harm
     * because it builds a fresh list.
     */
    private fun addNotificationIfNotInList(
        predicate: (HomeScreenNotificationType) -> Boolean,
        notification: HomeScreenNotification,
    ) {
        _notificationsList.update {
            val newList = it.toMutableList()
            if (newList.none { notificationInfo -> predicate(notificationInfo.type) }) {
                newList.add(notification)
            }
            newList
        }
    }

    /**
     * Replaces a whole group, and an empty list simply removes it. Example: [cert X, biometric]
     * with predicate isCertStatus and [cert Y] becomes [biometric, cert Y].
     */
    private fun clearAndAddNotifications(
        predicate: (HomeScreenNotificationType) -> Boolean,
        notifications: List<HomeScreenNotification>,
    ) {
        _notificationsList.update {
            it.filterNot { notification -> predicate(notification.type) } + notifications
        }
    }

    private fun removeNotificationIf(predicate: (HomeScreenNotificationType) -> Boolean) {
        _notificationsList.update {
            it.filterNot { notification -> predicate(notification.type) }
        }
    }

    /**
     * The launch lets button handlers, which are plain functions, emit without suspending.
     */
    private fun setEffect(effect: HomeNotificationEffect) {
        scope.launch {
            _notificationEffect.emit(effect)
        }
    }

    /**
     * Example: message M gives a copy whose customText is M and which replaces any earlier update
     * card, so the latest message wins. A null message still adds the card.
     */
    private fun setAppUpdateNotification(message: String?) {
        val newNotification = updateNotification.copy(customText = message)
        clearAndAddNotifications({ it.isAppUpdate() }, listOf(newNotification))
    }

    /**
     * A certificate or privilege order as a home notification: its subject and status text fill
     * the title, and its button runs [onClick] and then removes this notification.
     */
    private fun OrderNotification.toHomeScreenNotification(
        context: Context,
        onClick: () -> Unit,
    ): HomeScreenNotification {
        // Any order data other than PrivilegeNotificationData is typed as a certificate status,
        // keyed by the order id.
        val type = if (this is PrivilegeNotificationData) {
            HomeScreenNotificationType.PrivilegeOrderStatus(id)
        } else {
            HomeScreenNotificationType.CertificateStatus(id)
        }
        // Removing by type makes the card vanish at once. If the order is still unread after the
        // next order load, the collectors add it again.
        return HomeScreenNotification(
            type = type,
            priorityDate = statusDate,
            titleArgs = listOf(subject, getNotificationText(context)),
            actions = listOf(
                BubbleCard.Button(
                    titleResId = R.string.home_notification_button_read,
                    onButtonClickAction = {
                        onClick()
                        removeNotification(type)
                    },
                ),
            ),
        )
    }

    private fun openCertOrderInfo(
        certOrderId: String,
        orderType: OrderType,
    ) = setEffect(HomeNotificationEffect.OpenCertOrderInfo(certOrderId, orderType))

    private fun openPrivilegeOrderInfo(id: String) =
        setEffect(HomeNotificationEffect.OpenPrivilegeOrderInfo(id))

    private fun openHotlineResponse(requestId: Long) {
        setEffect(HomeNotificationEffect.OpenHotlineResponse(requestId))
    }

    private fun openHotlineRating(requestId: Long) {
        setEffect(HomeNotificationEffect.OpenHotlineRating(requestId))
    }

    /**
     * Besides the navigation effect, it logs that the restricted screen was opened from the home
     * card.
     */
    private fun openRestrictedAccessScreen() {
        setEffect(HomeNotificationEffect.OpenRestrictedAccessScreen)
        aReport(Event.RestrictedAccessOpen(RestrictedAccessOpenBy.HOME_NOTIFICATION))
    }

    /**
     * The effect only asks the screen to start enabling; the card stays until a later refresh
     * finds the feature on.
     */
    private fun tryEnableCallerId() {
        setEffect(HomeNotificationEffect.TryEnableCallerId)
        aReport(
            Event.PhonebookCallerIdActivateClick(
                PhonebookCallerIdActivateFrom.HOME_NOTIFICATION,
            ),
        )
    }

    /**
     * The persisted flag makes suggestCallerId remove the card instead of re-adding it on later
     * refreshes, and the removal here updates the screen at once.
     */
    private fun hideCallerIdNotification() {
        keyStore.hideCallerIdHomeNotification = true
        removeNotification(HomeScreenNotificationType.CallerId)
        aReport(Event.PhonebookCallerIdNotificationHide)
    }

    private fun tryEnableBiometricAuth() = setEffect(HomeNotificationEffect.TryEnableBiometricAuth)

    /**
     * Same pattern as for caller id: the flag makes suggestBiometricAuth drop the card from then
     * on.
     */
    private fun hideBiometricNotification() {
        keyStore.hideBiometricHomeNotification = true
        removeNotification(HomeScreenNotificationType.BiometricAuth)
    }

    private fun goToAppUpdate() {
        setEffect(HomeNotificationEffect.GoToAppUpdate)
    }

    /**
     * The checker is told not to remind before the card is removed. suggestAppUpdate adds it again
     * only while the checker still reports a required update.
     */
    private fun hideAppUpdateNotification() {
        appUpdateChecker.setDoNotRemind()
        removeNotification(HomeScreenNotificationType.AppUpdateAvailable)
    }
}
