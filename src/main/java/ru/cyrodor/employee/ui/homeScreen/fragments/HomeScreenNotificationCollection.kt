/*
 * Mirrors the latest nullable home notification into binding.notification while the view lifecycle
 * of launchRepeatingWhen is at least the given state.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.ui.homeScreen.model.HomeScreenNotification

private suspend inline fun HomeScreenFragment.observeNotificationsOnStarted(
    launchRepeatingWhen: Fragment,
    state: Lifecycle.State,
    flow: Flow<HomeScreenNotification?>,
) = launchRepeatingWhen.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    flow.collect {
        with(binding.notification) {
            // Null only hides the view, so its previous text and buttons stay set until the next
            // non-null value.
            isVisible = it != null
            if (it != null) {
                // The title is resolved against the current context on every emission.
                setBubbleText(it.getTitle(requireContext()))
                binding.notification.addButtonList(it.actions)
            }
        }
    }
}
