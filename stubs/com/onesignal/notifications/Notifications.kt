// Stand-in for OneSignal 5's notification types (com.onesignal:core).
package com.onesignal.notifications

import org.json.JSONObject

/**
 * Unlike OneSignal's interface, this one lacks canRequestPermission and the remove methods.
 */
interface INotificationsManager {
    val permission: Boolean

    suspend fun requestPermission(fallbackToSettings: Boolean): Boolean

    fun addPermissionObserver(observer: IPermissionObserver)

    fun addClickListener(listener: INotificationClickListener)
}

interface IPermissionObserver {
    fun onNotificationPermissionChange(permission: Boolean)
}

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotification {
    val launchURL: String?
    val additionalData: JSONObject?
}
