/*
 * Application entry point. onCreate starts Koin, Hawk, Crashlytics, analytics and the file logger,
 * then hands off to onCreateAppData, which does its work only in the main process. That step
 * applies any pending data wipe recorded in the key store, then sets up OneSignal, auth data, the
 * push token, update checks and logout event collection. It also registers a process-wide
 * lifecycle observer that asks for the PIN when the app comes back after more than the access
 * timeout. The class is OneSignal's listener for subscription, permission and notification clicks,
 * and it routes each tap to a launch URL, to a deeplink in MainActivity, or to MainActivity alone.
 */
package ru.cyrodor.employee

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.IPermissionObserver
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.orhanobut.hawk.Hawk
import java.util.Date
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.core.analytics.AnalyticsManager
import ru.cyrodor.employee.core.analytics.AppLaunchType
import ru.cyrodor.employee.core.analytics.CrashlyticsManager
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.appUpdateChecker.AppUpdateChecker
import ru.cyrodor.employee.core.appUpdateChecker.interfaces.AppUpdateCheckerDebugLogger
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.logger.FileLogger
import ru.cyrodor.employee.core.utilities.isMainProcess
import ru.cyrodor.employee.core.worker.AppWorkerFactory
import ru.cyrodor.employee.data.core.service.ApiServer
import ru.cyrodor.employee.di.initKoin
import ru.cyrodor.employee.domain.appNavigation.AppNavigationUseCase
import ru.cyrodor.employee.domain.appNavigation.AppUpdate
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase
import ru.cyrodor.employee.domain.auth.usecase.LogoutEventCollector
import ru.cyrodor.employee.domain.core.ClearDataOnAppStartType
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.domain.push.PushUseCase
import ru.cyrodor.employee.ui.main.MainActivity
import ru.cyrodor.employee.ui.main.deeplink.DeeplinkIntentWrapper

class EmployeeApp :
    Application(),
    Configuration.Provider,
    IPushSubscriptionObserver,
    IPermissionObserver,
    INotificationClickListener {
    companion object {
        private const val DEBUG_APP_ACCESS_TIMEOUT_VAL = 1
        private const val APP_ACCESS_TIMEOUT_VAL = 30
        /**
         * Key in a notification's additionalData JSON that holds the deeplink URI.
         */
        private const val PUSH_DATA_DEEPLINK = "deeplink"

        /**
         * Seconds the app may stay in the background before the PIN is asked again: 1 in debug
         * builds, 30 otherwise.
         */
        private val appAccessTimeout = if (BuildConfig.DEBUG) {
            DEBUG_APP_ACCESS_TIMEOUT_VAL
        } else {
            APP_ACCESS_TIMEOUT_VAL
        }

        /**
         * Milliseconds, so it can be compared with Date().time differences; for example, 30 * 1000
         * = 30000.
         */
        private val appAccessTimeoutInMillis = appAccessTimeout * 1000
    }

    /**
     * Koin inject is lazy, so these fields resolve only on first use; that first use must come
     * after initKoin in onCreate.
     */
    private val keyStore by inject<KeyStore>()
    private val remoteConfig by inject<RemoteConfig>()
    private val fileLogger by inject<FileLogger>()
    private val appAccessManager by inject<AppAccessManager>()
    private val authUseCase by inject<AuthUseCase>()
    private val logoutEventCollector by inject<LogoutEventCollector>()
    private val appUpdateChecker by inject<AppUpdateChecker>()
    private val pushUseCase by inject<PushUseCase>()

    /**
     * Epoch milliseconds of the last ON_STOP. It stays null until the app has gone to the
     * background once in this process, and onAppForeground treats null as a cold start.
     */
    private var appInBackgroundStartTime: Long? = null

    override fun onCreate() {
        super.onCreate()

        // Koin must start first, because fileLogger.initialize() and every injected field below
        // resolve from it.
        initKoin()

        Hawk
            .init(this)
            .build()

        CrashlyticsManager.initialise(this)
        AnalyticsManager.initialise(this)
        fileLogger.initialize()

        onCreateAppData()
    }

    override val workManagerConfiguration: Configuration
        get() {
            // The getter runs on every read and fetches the worker factory from Koin, so
            // WorkManager builds workers with Koin-supplied dependencies.
            val factory = getKoinScope().get<AppWorkerFactory>()

            return Configuration
                .Builder()
                .setWorkerFactory(factory)
                .build()
        }

    /**
     * OneSignal calls this when the subscription changes; the new subscription id goes to
     * sendPushTokenIfNeeded.
     */
    override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
        val pushToken = state.current.id
        pushUseCase.sendPushTokenIfNeeded(pushToken)
    }

    /**
     * A granted permission resends the current subscription id; the permission result is reported
     * to analytics either way.
     */
    override fun onNotificationPermissionChange(permission: Boolean) {
        if (permission) {
            sendPushIdIfNeeded()
        }
        aReport(Event.PushPermission(permission))
    }

    override fun onClick(event: INotificationClickEvent) {
        aReport(Event.PushClick)
        // A launchURL takes priority: it is opened with ACTION_VIEW, and any deeplink in
        // additionalData is ignored.
        event.notification.launchURL?.let { links ->
            val uri = links.toUri()
            openLaunchUrl(uri)
            return
        }
        // The run branch fires only when additionalData is null; optString returns a non-null
        // string even when the key is absent, so that case is left to canHandleUri.
        val deeplinkUri = event
            .notification
            .additionalData
            ?.optString(PUSH_DATA_DEEPLINK)
            ?.toUri()
            ?: run {
                startMainActivityDefault()
                return
            }
        // MainActivity receives the deeplink only if DeeplinkIntentWrapper accepts it; otherwise
        // it starts with no data.
        DeeplinkIntentWrapper.canHandleUri(deeplinkUri)
            .takeIf { isHandled -> isHandled }
            ?.let {
                startMainActivityWithDeeplink(deeplinkUri)
            } ?: startMainActivityDefault()
    }

    private fun onCreateAppData() {
        // Other processes of the app stop here, after getting only the set-up done in onCreate.
        if (!isMainProcess()) return

        // A wipe request read from the key store is applied once and then reset to NONE, so the
        // next start does not repeat it. KEEP_AUTH clears the user, the organization and the
        // phonebook sync date; ALL also deletes auth data and logs out.
        when (keyStore.clearDataOnAppStart) {
            ClearDataOnAppStartType.KEEP_AUTH -> {
                keyStore.user = null
                keyStore.clearOrganizationInfo()
                keyStore.lastPhonebookSyncDate = null
                keyStore.clearDataOnAppStart = ClearDataOnAppStartType.NONE
            }

            ClearDataOnAppStartType.ALL -> {
                keyStore.user = null
                keyStore.clearOrganizationInfo()
                keyStore.lastPhonebookSyncDate = null
                keyStore.deleteAuthData()
                authUseCase.logout(false)
                keyStore.clearDataOnAppStart = ClearDataOnAppStartType.NONE
            }

            else -> { }
        }

        // OneSignal must be initialised before sendPushIdIfNeeded, which reads OneSignal's
        // subscription id.
        initOneSignal()
        initializeAuthData()
        sendPushIdIfNeeded()
        initAppUpdateChecker()
        initLogoutEventCollector()

        val appLifecycleObserver = object : AppLifecycleObserver() {
            override fun onAppForeground() {
                // Every return to the foreground rechecks the app version.
                appUpdateChecker.checkAppVersion()
                // Example: backgrounded at 10000 ms and back at 45000 ms gives 35000, which is
                // more than 30000, so the PIN is asked. Back at 25000 ms gives 15000, and no PIN
                // is asked. Exactly 30000 does not trigger it, because the test is a strict
                // greater-than.
                val timeInBackground = appInBackgroundStartTime?.let { mills ->
                    val timeNow = Date().time
                    timeNow - mills
                }
                // Ask for the PIN on a cold start or after too long in the background
                if (timeInBackground == null || timeInBackground > appAccessTimeoutInMillis) {
                    appAccessManager.navigateToPin()
                }
            }

            override fun onAppBackground() {
                appInBackgroundStartTime = Date().time
            }
        }
        // Adding the observer replays events up to the current process state. The ON_CREATE launch
        // report therefore arrives at once, and the first ON_START, with no background time
        // recorded yet, asks for the PIN.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        // First-launch date, version name and build code are written only when absent, so they
        // keep the values from the earliest launch that reached this point.
        if (keyStore.appFirstLaunchDate == null) {
            keyStore.appFirstLaunchDate = Date()
        }

        if (keyStore.appFirstLaunchVersion == null) {
            keyStore.appFirstLaunchVersion = BuildConfig.VERSION_NAME
        }

        if (keyStore.appFirstLaunchBuild == null) {
            keyStore.appFirstLaunchBuild = BuildConfig.VERSION_CODE
        }

        remoteConfig.activate()
    }

    private fun initOneSignal() {
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")

        // Location data is not shared with OneSignal.
        OneSignal.Location.isShared = false

        // This Application registers itself for all three callbacks, which routes them to the
        // overrides above.
        OneSignal.User.pushSubscription.addObserver(this)
        OneSignal.Notifications.addPermissionObserver(this)
        OneSignal.Notifications.addClickListener(this)
    }

    private fun initializeAuthData() {
        // The auth store is filled from obsolete saved data when such data exists, and the PIN
        // code is migrated before the validity checks below read it.
        if (keyStore.containsObsoleteAuthData()) {
            keyStore.initAuthStoreFromSavedData()
        }
        appAccessManager.migratePinCode()
        // Logout happens only when both the saved auth data and the saved PIN data are invalid; on
        // success, the saved auth store is cleared too.
        if (!keyStore.checkSavedDataValid() &&
            !appAccessManager.isSavedPinCodeDataValid()
        ) {
            authUseCase.logout(onSuccess = {
                keyStore.clearSavedAuthStore()
            })
        }
        authUseCase.initAuthUserInfo()
    }

    private fun initLogoutEventCollector() {
        logoutEventCollector.setListeners()
        logoutEventCollector.startCollectingEvents()
    }

    private fun initAppUpdateChecker() {
        // AppNavigationUseCase is fetched once here and captured by the unsupported-version
        // listener below.
        val anUserCase = getKoinScope().get<AppNavigationUseCase>()
        // Each update-check connection gets every entry of ApiServer.customHeaders as a request
        // property.
        appUpdateChecker.headerSetter = { connection ->
            ApiServer.customHeaders.forEach { entry ->
                connection.setRequestProperty(entry.key, entry.value)
            }
        }
        appUpdateChecker.debugLogger = AppUpdateCheckerDebugLogger { message ->
            fileLogger.log(message)
        }
        // When the checker reports an unsupported version, navigation goes to the AppUpdate screen
        // with the value it passes.
        appUpdateChecker.addUnsupportedVersionListener {
            anUserCase.goToScreen(AppUpdate(it))
        }
    }

    private fun sendPushIdIfNeeded() {
        // Same hand-off as onPushSubscriptionChange, but the id is read from OneSignal's current
        // subscription rather than from a change event.
        val pushToken = OneSignal.User.pushSubscription.id
        pushUseCase.sendPushTokenIfNeeded(pushToken)
    }

    /**
     * Maps process lifecycle events to analytics reports and to two hooks. ON_START runs
     * onAppForeground before reporting AppActivate, and ON_STOP runs onAppBackground before
     * reporting AppDeactivate.
     */
    open class AppLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    onAppForeground()
                    aReport(Event.AppActivate)
                }

                Lifecycle.Event.ON_STOP -> {
                    onAppBackground()
                    aReport(Event.AppDeactivate)
                }
                Lifecycle.Event.ON_CREATE -> {
                    aReport(Event.AppLaunch(AppLaunchType.BY_USER))
                }
                else -> Unit
            }
        }

        /**
         * No-op defaults, so a subclass overrides only the hooks it uses.
         */
        open fun onAppForeground() = Unit

        open fun onAppBackground() = Unit
    }
}

/**
 * Opens the launch URL in whatever activity handles ACTION_VIEW. NEW_TASK is required because an
 * Application context has no task of its own.
 */
internal fun EmployeeApp.openLaunchUrl(uri: Uri) {
  val intent = Intent().apply {
    action = Intent.ACTION_VIEW
    data = uri
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
  }
  startActivity(intent)
}

/**
 * REORDER_TO_FRONT brings an already running MainActivity to the front of its task instead of
 * stacking a new one, and the deeplink arrives as ACTION_VIEW data.
 */
internal fun EmployeeApp.startMainActivityWithDeeplink(deeplinkUri: Uri) {
  val intent = Intent(this, MainActivity::class.java).apply {
    action = Intent.ACTION_VIEW
    data = deeplinkUri
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
  }
  startActivity(intent)
}

/**
 * Used when a tapped notification has no usable link.
 */
internal fun EmployeeApp.startMainActivityDefault() {
  val intent = Intent(this, MainActivity::class.java).apply {
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
  }
  startActivity(intent)
}
