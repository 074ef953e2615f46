/*
 * Feeds each value of a given flow into the fragment's search view.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import kotlinx.coroutines.flow.Flow

//собирает поисковые запросы
suspend fun <T> EventsListFragment.collectSearchQueries(
    flow: Flow<T>,
) {
    flow.collect(SearchQueryCollector<T>(this))
}
