/*
 * When invoked, asks the manager to open the hotline response for the request's id, and afterwards
 * removes the given hotline response notification type from the manager.
 */
package ru.cyrodor.employee.core.notification.home

import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequest
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class HotlineResponseOpenAction(
    private val manager: HomeNotificationsManagerImpl,
    private val request: HotlineRequest,
    private val responseType: HomeScreenNotificationType.HotlineResponse,
) : Function0<Unit> {
    override fun invoke() {
        manager.openHotlineResponse(request.id)
        manager.removeNotification(responseType)
    }
}
