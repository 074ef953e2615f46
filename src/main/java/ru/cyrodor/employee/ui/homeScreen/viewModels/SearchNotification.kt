/*
 * Holds one notification as a plain searchable row, with its title already turned into text.
 */
package ru.cyrodor.employee.ui.homeScreen.viewModels

import android.content.Context
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotificationType

data class SearchNotification(
    val type: HomeScreenNotificationType,
    val message: String,
    val actions: List<BubbleCard.Button>,
    val searchText: String = "",
) {
    companion object {
        /**
         * The title is read from the Context when this runs, so later configuration changes need a
         * new mapping. searchText starts empty and is filled in by the search filter.
         */
        fun from(notification: HomeScreenNotification, context: Context): SearchNotification {
            return SearchNotification(
                type = notification.type,
                message = notification.getTitle(context),
                actions = notification.actions,
            )
        }
    }
}
