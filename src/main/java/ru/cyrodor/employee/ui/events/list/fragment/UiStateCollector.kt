/*
 * For each emitted state, asks the view model to filter for that mode and swaps the binding's two
 * visibility flags.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.ui.events.list.viewModel.UiState

class UiStateCollector<T> constructor(
    private val owner: EventsListFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(owner) {
            // Values must be UiState or the cast throws; a state other than Default or Search
            // changes nothing.
            when (value as UiState) {
                //обычный режим
                UiState.Default -> {
                    // Only the default branch closes the keyboard, before the filter and
                    // visibility change.
                    owner.closeKeyboard()
                    //фильтр обычки
                    viewModel.filterResultsDefault()
                    //переключить видимость
                    binding.setVisible(true, false)
                }
                //режим поиска
                is UiState.Search -> {
                    //фильтр на поиск
                    viewModel.filterResultsSearch()
                    //переключить видимость
                    binding.setVisible(false, true)
                }
                else -> Unit
            }
        }
    }
}
