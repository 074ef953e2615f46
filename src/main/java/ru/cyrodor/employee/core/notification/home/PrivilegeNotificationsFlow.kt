/*
 * Cold Flow<Unit>: each collect runs the source through a fresh PrivilegeNotificationsCollector,
 * so every source emission rewrites the manager's privilege cards, then signals the caller with
 * Unit.
 */
package ru.cyrodor.employee.core.notification.home

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.ui.homeScreen.model.OrderNotification

/**
 * Преобразует поток заявлений о привилегии
 * в уведомления и добавляет их в список уведомлений менеджера.
 */
class PrivilegeNotificationsFlow(
    private val source: Flow<List<OrderNotification>>,
    private val manager: HomeNotificationsManagerImpl,
    private val context: Context,
) : Flow<Unit> {

    /**
     * Suspends as long as the source does; cards change only while collected.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            PrivilegeNotificationsCollector(
                collector = collector,
                manager = manager,
                context = context
            )
        )
    }
}
