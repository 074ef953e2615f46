/*
 * Runs while an incoming number is being identified. Each start command puts the service in the
 * foreground, registers the phone-state and configuration receivers once, and then looks the
 * number up in a main-thread coroutine. A found caller replaces any open floating window and posts
 * a notification. A stop action, a missing number or an empty lookup ends the service. onDestroy
 * undoes the work: it cancels pending lookups, closes the window and unregisters the receivers
 * only if they were registered.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.notification.push.CALLER_ID_CHANNEL
import ru.cyrodor.employee.core.notification.push.CALLER_ID_SERVICE_CHANNEL
import ru.cyrodor.employee.core.notification.push.createLowImportanceChannel
import ru.cyrodor.employee.domain.phonebook.repository.PhonebookRepository
import ru.cyrodor.employee.ui.phonebook.callerId.notifications.CallerIdNotificationHelper
import ru.cyrodor.employee.ui.phonebook.callerId.receivers.ConfigChangedReceiver
import ru.cyrodor.employee.ui.phonebook.callerId.receivers.PhoneStateReceiver
import ru.cyrodor.employee.ui.phonebook.callerId.views.DragDirection
import ru.cyrodor.employee.ui.phonebook.callerId.views.FloatingWindow

/**
 * Foreground service of an incoming call: looks the number up in the phonebook, shows the caller in
 * a floating window over the call screen and in a notification that opens the contact or department,
 * and stops when the call is answered or ends (PhoneStateReceiver) or the window is closed.
 */
class CallerIdOverlayService : Service() {

    private val phonebookRepository: PhonebookRepository by inject()
    private val notificationHelper = CallerIdNotificationHelper()
    private val phoneStateReceiver = PhoneStateReceiver()
    private val configChangedReceiver = ConfigChangedReceiver()
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope for later start
     * commands. Main dispatching lets the coroutine touch the window and notifications directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var window: FloatingWindow? = null
    /**
     * Start commands repeat for later calls, so this flag stops the receivers being registered
     * twice. onDestroy also uses it to avoid unregistering receivers that were never registered.
     */
    private var receiversStarted = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop action returns before startForeground, so a stop request never posts the
        // service notification.
        if (intent?.action == ACTION_STOP_SERVICE) {
            stopSelf()
            return START_NOT_STICKY
        }
        createNotificationChannels()
        // The service is started through startForegroundService, so it must enter the foreground
        // soon after. That is why this call runs before the phone-number check, even on a start
        // that then stops at once.
        startForeground(SERVICE_NOTIFICATION_ID, notificationHelper.getServiceNotification(this))
        if (!receiversStarted) {
            phoneStateReceiver.startReceiver(this)
            configChangedReceiver.startReceiver(this)
            receiversStarted = true
        }
        val phoneNum = intent?.getStringExtra(EXTRA_PHONE_NUM) ?: run {
            stopSelf()
            return START_NOT_STICKY
        }
        scope.launch {
            val info = phonebookRepository.findEmployeesByPhone(phoneNum)
            if (info == null) {
                stopSelf()
                return@launch
            }
            // The previous window is closed first, so repeated starts leave at most one window.
            // createFloatingWindow may return null; then no window opens, but the notification is
            // still posted.
            window?.close()
            window = FloatingWindow.createFloatingWindow(this@CallerIdOverlayService, DragDirection.VERTICAL)?.apply {
                setCallerIdInfo(info)
                setOnCloseClickAction { stopSelf() }
                open()
            }
            notificationHelper.getFoundNumberNotification(this@CallerIdOverlayService, info)?.let {
                getSystemService(NotificationManager::class.java).notify(FOUND_NOTIFICATION_ID, it)
            }
        }
        return START_NOT_STICKY
    }

    /**
     * Does nothing while no window is open.
     */
    fun updateFloatingWindowParams() {
        window?.updateOnConfigChanged()
    }

    override fun onDestroy() {
        // Cancelling first stops a lookup still in flight from opening a new window after this one
        // has been closed.
        scope.cancel()
        window?.close()
        window = null
        if (receiversStarted) {
            phoneStateReceiver.stopReceiver(this)
            configChangedReceiver.stopReceiver()
            receiversStarted = false
        }
        super.onDestroy()
    }

    private fun createNotificationChannels() {
        getSystemService(NotificationManager::class.java).apply {
            createLowImportanceChannel(
                CALLER_ID_SERVICE_CHANNEL,
                getString(R.string.phonebook_callerid_foreground_notification_channel)
            )
            createLowImportanceChannel(
                CALLER_ID_CHANNEL,
                getString(R.string.phonebook_callerid_number_found_notification_channel)
            )
        }
    }

    companion object {
        const val ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE"
        private const val EXTRA_PHONE_NUM = "phoneNum"
        private const val SERVICE_NOTIFICATION_ID = 1001
        private const val FOUND_NOTIFICATION_ID = 1002

        /**
         * startForegroundService requires the service to call startForeground shortly after
         * starting. onStartCommand does this for every intent except the stop action.
         */
        fun startService(context: Context, phoneNum: String) {
            val intent = Intent(context, CallerIdOverlayService::class.java).putExtra(EXTRA_PHONE_NUM, phoneNum)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, CallerIdOverlayService::class.java))
        }
    }
}
