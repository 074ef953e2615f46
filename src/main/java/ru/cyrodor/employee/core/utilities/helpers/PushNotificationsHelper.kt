/*
 * Decides whether the app may show notifications and opens the system notification settings,
 * choosing both the check and the intent by the running API level. On API 33+ only the
 * POST_NOTIFICATIONS runtime permission counts. On API 26–32 app-wide notifications must be on
 * and, when a channel id is given, that channel's importance must not be none. Older versions use
 * the app-wide flag alone. On API 26+ settings open at the channel page when a channel id is given
 * and at the app page otherwise.
 */
package ru.cyrodor.employee.core.utilities.helpers

import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import ru.cyrodor.employee.ui.core.models.PermissionType

object PushNotificationsHelper {
    fun isPermissionGranted(context: Context, channelId: String? = null) = when {
        isSdkGreaterOrEqualThan(Build.VERSION_CODES.TIRAMISU) -> isPermissionGrantedTiramisu(context)
        isSdkGreaterOrEqualThan(Build.VERSION_CODES.O) -> isPermissionGrantedOreo(context, channelId)
        else -> areNotificationsEnabledViaNotificationManager(context)
    }

    fun showNotificationSettings(context: Context, channelId: String? = null) {
        context.startActivity(
            when {
                isSdkGreaterOrEqualThan(Build.VERSION_CODES.O) ->
                    getNotificationSettingsIntentOreo(context, channelId)
                else -> getNotificationSettingIntent(context)
            }
        )
    }

    /**
     * The channelId argument and the app-wide toggle are not consulted on this path.
     */
    @TargetApi(33)
    private fun isPermissionGrantedTiramisu(context: Context) = ContextCompat.checkSelfPermission(
        context, PermissionType.POST_NOTIFICATIONS.fullPermissionName
    ) == PackageManager.PERMISSION_GRANTED

    @TargetApi(26)
    private fun isPermissionGrantedOreo(context: Context, channelId: String? = null): Boolean {
        // Сначала проверяем доступность уведомлений через NotificationManager
        if (!areNotificationsEnabledViaNotificationManager(context)) return false

        // Если channelId не задан, то доступность каналов не проверяем и возвращаем
        // статус доступности уведомлений через NotificationManager
        if (channelId == null) return true

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        val notificationChannel = notificationManager.getNotificationChannel(channelId)

        // An id with no matching channel gives a null channel, and null differs from
        // IMPORTANCE_NONE, so the result is true.
        return notificationChannel?.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }

    private fun areNotificationsEnabledViaNotificationManager(context: Context) =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @TargetApi(26)
    private fun getNotificationSettingsIntentOreo(context: Context, channelId: String?): Intent {
        val builder = Intent()
        builder.action = when (channelId) {
            null -> Settings.ACTION_APP_NOTIFICATION_SETTINGS
            else -> Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
        }
        if (channelId != null) builder.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        builder.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

        if (isSdkGreaterOrEqualThan(Build.VERSION_CODES.P))
            // From API 28 on, starting an activity from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK throws. A fresh Intent's flags are 0, so += sets just this
            // flag.
            builder.flags += Intent.FLAG_ACTIVITY_NEW_TASK

        return builder
    }

    /**
     * Used only below API 26; it builds the intent from the raw action string with package and uid
     * extras.
     */
    private fun getNotificationSettingIntent(context: Context) = Intent().apply {
        action = "android.settings.APP_NOTIFICATION_SETTINGS"
        putExtra("app_package", context.packageName)
        putExtra("app_uid", context.applicationInfo.uid)
    }

    private fun isSdkGreaterOrEqualThan(code: Int) = Build.VERSION.SDK_INT >= code
}
