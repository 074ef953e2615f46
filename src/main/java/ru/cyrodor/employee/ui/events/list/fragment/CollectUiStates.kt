/*
 * Applies each value of a given flow as a screen state on the fragment.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.Flow

//собирает состояния экрана
suspend fun <T> EventsListFragment.collectUiStates(
    flow: Flow<T>,
) {
    flow.collect(UiStateCollector<T>(this))
}
