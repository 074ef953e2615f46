/*
 * Comment section states. Only Comments carries data, and as a data class it is compared by
 * content.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import ru.cyrodor.employee.ui.events.info.model.EventComment

sealed class CommentsState {
    data class Comments(val data: List<EventComment>) : CommentsState()
    object Loading : CommentsState()
    object Empty : CommentsState()
    object None : CommentsState()
}
