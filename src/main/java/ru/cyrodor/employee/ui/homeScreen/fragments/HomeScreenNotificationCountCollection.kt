/*
 * Turns a notification count into the button's dot and a pluralised "more" label while the view
 * lifecycle of launchRepeatingWhen is at least the given state.
 */
package ru.cyrodor.employee.ui.homeScreen.fragments

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.R

private suspend inline fun HomeScreenFragment.observeNotificationCountOnStarted(
    launchRepeatingWhen: Fragment,
    state: Lifecycle.State,
    flow: Flow<Int>,
) = launchRepeatingWhen.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    flow.collect {
        // Counts of 0 or 1, and any negative value, hide both the dot and the label.
        if (it >= 2) {
            binding.notificationsButton.setNotifyDotVisibility(true)
            binding.moreNotifications.isVisible = true
            // One notification is left out of the label's number: a count of 3 passes 2 as both
            // the plural quantity and the format argument.
            binding.moreNotifications.text =
                resources.getQuantityString(R.plurals.home_notification_more, it - 1, it - 1)
        } else {
            binding.notificationsButton.setNotifyDotVisibility(false)
            binding.moreNotifications.isVisible = false
        }
    }
}
