/*
 * Button states. EventRatingViewModel starts at INVISIBLE, and setShowRatingButton sets any of
 * them.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

enum class RatingButtonState {
    VISIBLE, INVISIBLE, LOADING
}
