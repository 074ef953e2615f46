/*
 * Drives the event info screen's extra area from ExtraScreenState emissions. Each emission is
 * collected only while the view lifecycle is at least lifecycleState. The emission either hides
 * the add-later group, shows a progress indicator, swaps in the attending fragment, or loads the
 * rating navigation graph into the container.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.setGraph
import ru.cyrodor.employee.ui.events.info.viewModel.ExtraScreenState

internal suspend fun EventInfoFragment.observeExtraScreenOnStarted(
    lifecycleState: Lifecycle.State,
    flow: Flow<ExtraScreenState>,
    fragment: EventInfoFragment
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
        flow.collect { extraState ->
            when {
                // None only hides addLaterGroup and leaves fragmentContainer and progress as they
                // were.
                extraState == ExtraScreenState.None ->
                    fragment.binding.addLaterGroup.isVisible = false

                extraState is ExtraScreenState.Loading -> {
                    fragment.binding.info.fragmentContainer.isVisible = false
                    fragment.binding.info.progress.isVisible = true
                }

                // The wantToGo value is handed to attendingViewModel first. Only then does a new
                // EventAttendingFragment replace whatever occupies fragment_container. commit
                // schedules the transaction and does not run it immediately.
                extraState is ExtraScreenState.Attending -> {
                    fragment.attendingViewModel.setAttending(extraState.wantToGo)
                    fragment.childFragmentManager.beginTransaction().apply {
                        replace(R.id.fragment_container, EventAttendingFragment())
                        commit()
                    }
                    fragment.binding.info.fragmentContainer.isVisible = true
                    fragment.binding.info.progress.isVisible = false
                }

                extraState is ExtraScreenState.RatingConfirmation -> {
                    fragment.containerNavController.setGraph(R.navigation.event_rating_nav_graph)
                    fragment.binding.info.fragmentContainer.isVisible = true
                    fragment.binding.info.progress.isVisible = false
                }
                extraState is ExtraScreenState.RatingResults -> {
                    // Unlike RatingConfirmation, this also passes R.id.eventRateResultsFragment to
                    // setGraph with the same graph.
                    fragment.containerNavController.setGraph(R.navigation.event_rating_nav_graph, R.id.eventRateResultsFragment)
                    fragment.binding.info.fragmentContainer.isVisible = true
                    fragment.binding.info.progress.isVisible = false
                }
            }

        }
    }
}
