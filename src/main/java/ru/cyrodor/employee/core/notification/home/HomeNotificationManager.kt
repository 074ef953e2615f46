/*
 * Declares the home notification source: notificationsList and notificationTypes expose current
 * state to observers, notificationEffect emits requested actions, and updateData and
 * removeNotification are its inputs.
 */
package ru.cyrodor.employee.core.notification.home

import android.content.Context
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

interface HomeNotificationManager {

    val notificationEffect: SharedFlow<HomeNotificationEffect>

    val notificationsList: StateFlow<List<HomeScreenNotification>>
    val notificationTypes: StateFlow<List<HomeScreenNotificationType>>
    fun removeNotification(type: HomeScreenNotificationType)

    fun updateData(context: Context)

}
