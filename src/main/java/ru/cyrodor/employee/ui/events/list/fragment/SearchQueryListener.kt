/*
 * Sends every change in the search field text to the view model as the current query.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import androidx.appcompat.widget.SearchView

import ru.cyrodor.employee.ui.events.list.viewModel.EventListViewModel

class SearchQueryListener(private val model: EventListViewModel) :
    SearchView.OnQueryTextListener {

    /**
     * Returning true marks the change as handled. Submitting only reports the event as handled, so
     * the query is set only from text changes.
     */
    override fun onQueryTextChange(text: String) = true.also { model.setQuery(text) }

    override fun onQueryTextSubmit(text: String?) = true
}
