/*
 * Writes each emitted value as text into the owner fragment's search view.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.core.utilities.helpers.updateQuery

class SearchQueryCollector<T> constructor(
    private val owner: EventsListFragment,
) : FlowCollector<T> {
    /**
     * Values must be strings; anything else fails the cast.
     */
    override suspend fun emit(value: T) {
        //устанавливаем запрос в поисковую строку
        owner.binding.searchInclude.searchView.updateQuery(value as String)
    }
}
