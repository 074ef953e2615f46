package ru.cyrodor.employee.ui.events.list.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

//перезапускает сбор состояний загрузки при каждом достижении состояния жизненного цикла вью
suspend fun EventsListFragment.launchLoadStatesCollection(lifecycle: Lifecycle.State) {
    // Collection stops below this state and restarts on return; suspends until the view is
    // destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycle) {
        collectLoadStates()
    }
}
