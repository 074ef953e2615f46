package ru.cyrodor.employee.ui.events.list.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

//перезапускает сбор событий при каждом достижении состояния жизненного цикла вью
suspend fun EventsListFragment.launchEventsCollection(lifecycle: Lifecycle.State) {
    // Collection stops when the view drops below this state and restarts on return; suspends until
    // the view is destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycle) {
        collectEvents()
    }
}
