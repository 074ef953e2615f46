/*
 * Fixed integer notification ids, grouped under CallerId, for caller-ID notifications.
 */
package ru.cyrodor.employee.core.notification.push

object NotificationId {

    object CallerId {

        const val ForegroundService = 1

        const val NumberFound = 2
    }
}
