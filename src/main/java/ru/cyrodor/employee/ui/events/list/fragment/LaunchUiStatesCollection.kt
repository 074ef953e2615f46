package ru.cyrodor.employee.ui.events.list.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

//перезапускает сбор состояний экрана при каждом достижении состояния жизненного цикла вью
suspend fun <T> EventsListFragment.launchUiStatesCollection(
    lifecycle: Lifecycle.State,
    flow: Flow<T>,
) {
    // Each return to this state collects the same flow again, so the screen is redrawn from its
    // current states.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycle) {
        collectUiStates(flow)
    }
}
