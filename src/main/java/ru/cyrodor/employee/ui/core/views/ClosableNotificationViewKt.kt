@file:JvmName("ClosableNotificationViewKt")

package ru.cyrodor.employee.ui.core.views

// NOTIFICATION_DELAY = 3000 mills -> 3 seconds
const val NOTIFICATION_DELAY = 3000L

// NOTIFICATION_TYPE_WARNING this value is used to style
// notification with warning priority
const val NOTIFICATION_TYPE_WARNING = 1

// NOTIFICATION_TYPE_INFO this value is used to style notification
// with information type of priority
const val NOTIFICATION_TYPE_INFO = 0
