/*
 * Exposes a flow of notification type lists built from a flow of notification lists. Each
 * collection collects the source through a TypeMappingCollector, which forwards the distinct types
 * to the caller's collector.
 */
package ru.cyrodor.employee.core.notification.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class TypedNotificationsFlow(
    private val source: Flow<List<HomeScreenNotification>>
) : Flow<List<HomeScreenNotificationType>> {
    override suspend fun collect(collector: FlowCollector<List<HomeScreenNotificationType>>) {
        source.collect(TypeMappingCollector<List<HomeScreenNotification>>(collector))
    }
}
