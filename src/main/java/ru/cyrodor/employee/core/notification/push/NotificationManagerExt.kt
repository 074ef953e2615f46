/*
 * Registers notification channels through two NotificationManager extensions that differ only in
 * importance, low or default. Both make notifications on the channel fully visible on the lock
 * screen.
 */
package ru.cyrodor.employee.core.notification.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

fun NotificationManager.createLowImportanceChannel(id: String, name: String) {
    // Channels exist only from API 26, so on older devices nothing is created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel(
            NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW).apply {
                lockscreenVisibility = androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC
            }
        )
    }
}

fun NotificationManager.createDefaultImportanceChannel(id: String, name: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel(
            NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                lockscreenVisibility = androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC
            }
        )
    }
}
