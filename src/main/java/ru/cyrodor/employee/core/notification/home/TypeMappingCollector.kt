/*
 * Sits in front of a downstream collector and turns each emitted notification list into its list
 * of notification types before passing it on.
 */
package ru.cyrodor.employee.core.notification.home

import kotlinx.coroutines.flow.FlowCollector

import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

// Emits the distinct notification types of each received notification list
class TypeMappingCollector<T>(
    private val collector: FlowCollector<List<HomeScreenNotificationType>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val notifications = value as List<HomeScreenNotification>
        // Example: types A, B, A are forwarded as A, B, keeping first-seen order.
        val types = notifications.map { it.type }.distinct()

        collector.emit(types)
    }
}
