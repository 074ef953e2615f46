/*
 * Builds the two caller ID notifications: one for CallerIdOverlayService with a close action, and
 * one per call describing a found number. The close action sends ACTION_STOP_SERVICE back to the
 * service. The found-number notification is built only when createDeepLinkIntent can make a tap
 * target, which needs a non-null id. Tapping it opens the employee or department info screen
 * through the main navigation graph.
 */
package ru.cyrodor.employee.ui.phonebook.callerId.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.formatPhoneNum
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.phonebook.callerId.model.CallerIdInfo
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdOverlayService

class CallerIdNotificationHelper() {

    /**
     * Returns null when callerIdInfo.id is null, so callers must cope with having no notification
     * for that number.
     */
    fun getFoundNumberNotification(context: Context, callerIdInfo: CallerIdInfo): Notification? {
        val contentIntent = createDeepLinkIntent(context = context, callerIdInfo = callerIdInfo)
            ?: return null

        return NotificationCompat.Builder(context, "TatEmployee_CALLERID")
            .setContentTitle(context.getString(R.string.phonebook_callerid_number_found))
            .setContentText(callerIdInfo.phoneNum.formatPhoneNum())
            .setSmallIcon(R.drawable.ic_push_notification)
            .setStyle(
                NotificationCompat.InboxStyle()
                    .addLine(callerIdInfo.name)
                    .addLine(callerIdInfo.organization)
                    .addLine(callerIdInfo.position)
            )
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
    }


    fun getServiceNotification(context: Context): Notification {
        val intent = Intent(context, CallerIdOverlayService::class.java)
            .also {
                it.action = "ACTION_STOP_SERVICE"
            }

        // Tapping close starts the service again with the stop action rather than stopping it
        // directly, so the service itself must handle ACTION_STOP_SERVICE. Because the request
        // code is fixed at 0 and the intent is unchanged, repeated calls get the same
        // PendingIntent.
        val pendingIntent = PendingIntent.getService(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ intent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE
        )


        return NotificationCompat.Builder(context, "TatEmployee_CALLERID_SERVICE")
            .setContentTitle(context.getString(R.string.phonebook_caller_id))
            .setSmallIcon(R.drawable.ic_push_notification)
            .setDefaults(Notification.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(
                R.drawable.ic_back_icon,
                context.getString(R.string.common_close),
                pendingIntent,
            )
            .build()
    }

    /**
     * The id is checked first because both destinations need it. isEmployee then picks the
     * employee or the department screen, and the destination travels as
     * GeneralNavContainerFragment arguments for the container to route to.
     */
    private fun createDeepLinkIntent(context: Context, callerIdInfo: CallerIdInfo): PendingIntent? {
        callerIdInfo.id ?: return null

        val destination =
            if (callerIdInfo.isEmployee) {
                Destination.PhonebookEmployeeInfo(id = callerIdInfo.id)
            } else {
                Destination.PhonebookDepartmentInfo(id = callerIdInfo.id)
            }

        return NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_nav_graph)
            .setDestination(
                R.id.generalNavContainerFragment,
                GeneralNavContainerFragmentArgs(
                    destination = destination
                ).toBundle()
            )
            .createPendingIntent()
    }
}
