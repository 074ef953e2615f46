// Stand-in for OneSignal 5 (com.onesignal:OneSignal): no servers and no Firebase messaging here.
// It keeps the observers and listeners it is given, has a push subscription id once initialised
// and reports the system's notification permission; OneSignalEvents delivers what the servers
// would (a notification click, a new subscription id).
package com.onesignal

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.onesignal.location.ILocationManager
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationsManager
import com.onesignal.notifications.IPermissionObserver
import com.onesignal.user.IUserManager
import com.onesignal.user.subscriptions.IPushSubscription
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.onesignal.user.subscriptions.PushSubscriptionState
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object OneSignal {

    @JvmStatic
    val User: IUserManager get() = UserManager

    @JvmStatic
    val Notifications: INotificationsManager get() = NotificationsManager

    @JvmStatic
    val Location: ILocationManager get() = LocationManager

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        // A new application is a new process: it starts with none of the old one's observers.
        if (NotificationsManager.context != context.applicationContext) {
            NotificationsManager.clickListeners.clear()
            NotificationsManager.permissionObservers.clear()
            PushSubscription.observers.clear()
        }
        NotificationsManager.context = context.applicationContext
        if (PushSubscription.id.isEmpty()) {
            PushSubscription.id = UUID.randomUUID().toString()
        }
    }

    @JvmStatic
    fun login(externalId: String) = Unit

    @JvmStatic
    fun logout() = Unit
}

/**
 * Not in the real SDK: what OneSignal's servers would deliver, for tests and the launcher.
 */
object OneSignalEvents {

    /**
     * A tap on a notification with these fields, as the click listeners receive it.
     */
    fun clickNotification(launchURL: String?, additionalData: JSONObject?) {
        val event = object : INotificationClickEvent {
            override val notification = object : INotification {
                override val launchURL = launchURL
                override val additionalData = additionalData
            }
        }
        NotificationsManager.clickListeners.forEach { it.onClick(event) }
    }

    /**
     * A new push subscription id, as the subscription observers receive it.
     */
    fun changePushSubscription(id: String) {
        val previous = PushSubscriptionState(PushSubscription.id)
        PushSubscription.id = id
        val state = PushSubscriptionChangedState(previous, PushSubscriptionState(id))
        PushSubscription.observers.forEach { it.onPushSubscriptionChange(state) }
    }
}

private object UserManager : IUserManager {
    override val pushSubscription: IPushSubscription get() = PushSubscription
}

private object PushSubscription : IPushSubscription {
    val observers = CopyOnWriteArrayList<IPushSubscriptionObserver>()

    @Volatile
    override var id: String = ""

    override fun addObserver(observer: IPushSubscriptionObserver) {
        observers.add(observer)
    }
}

private object NotificationsManager : INotificationsManager {
    val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()
    val permissionObservers = CopyOnWriteArrayList<IPermissionObserver>()

    @Volatile
    var context: Context? = null

    override val permission: Boolean
        get() = context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false

    /**
     * There is no user to ask here: it answers with the permission the app already has.
     */
    override suspend fun requestPermission(fallbackToSettings: Boolean) = permission

    override fun addPermissionObserver(observer: IPermissionObserver) {
        permissionObservers.add(observer)
    }

    override fun addClickListener(listener: INotificationClickListener) {
        clickListeners.add(listener)
    }
}

private object LocationManager : ILocationManager {
    override var isShared = false
}
