/*
 * When invoked, asks the manager to open the hotline rating for the request's id, then removes the
 * given hotline rating notification type, in that order.
 */
package ru.cyrodor.employee.core.notification.home

import ru.cyrodor.employee.data.feedback.dto.hotline.HotlineRequest
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

class HotlineRatingOpenAction(
    private val manager: HomeNotificationsManagerImpl,
    private val request: HotlineRequest,
    private val ratingType: HomeScreenNotificationType.HotlineRating,
) : Function0<Unit> {
    override fun invoke() {
        manager.openHotlineRating(request.id)
        manager.removeNotification(ratingType)
    }
}
