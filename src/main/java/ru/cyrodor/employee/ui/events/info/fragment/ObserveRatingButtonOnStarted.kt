/*
 * Maps RatingButtonState emissions onto the send-rating button while the view lifecycle is at
 * least lifecycleState. INVISIBLE hides the button. LOADING and VISIBLE both show it and differ
 * only in whether its loading animation runs.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.events.info.viewModel.RatingButtonState

internal suspend fun EventInfoFragment.observeRatingButtonOnStarted(
    lifecycleState: Lifecycle.State,
    flow: Flow<RatingButtonState>,
    fragment: EventInfoFragment
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
        flow.collect { ratingState ->
            when (ratingState) {
                RatingButtonState.INVISIBLE -> fragment.binding.info.sendRatingBtn.isVisible = false
                RatingButtonState.LOADING -> {
                    fragment.binding.info.sendRatingBtn.isVisible = true
                    // The button is made visible before loading starts, so a button hidden by
                    // INVISIBLE shows its loading state.
                    fragment.binding.info.sendRatingBtn.startLoading()
                }
                RatingButtonState.VISIBLE -> {
                    fragment.binding.info.sendRatingBtn.isVisible = true
                    // stopLoading ends any loading started by an earlier LOADING emission.
                    fragment.binding.info.sendRatingBtn.stopLoading()
                }
                else -> {}
            }
        }
    }
}
