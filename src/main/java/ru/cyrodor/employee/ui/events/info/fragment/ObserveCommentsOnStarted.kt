/*
 * Scrolls the event info's main scroll view to its bottom on every emission of the flow, ignoring
 * the emitted value itself.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun EventInfoFragment.observeCommentsOnStarted(lifecycleState: Lifecycle.State, flow: Flow<*>, fragment: EventInfoFragment) {
    // repeatOnLifecycle starts collecting each time the view lifecycle reaches lifecycleState and
    // cancels it when the lifecycle drops below it.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
        flow.collect {
            fragment.binding.info.mainInfoScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
        }
    }
}
