/*
 * Forwards every text change in a SearchView to the view model as the search query, so results
 * update while the user types.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.appcompat.widget.SearchView

import ru.cyrodor.employee.ui.phonebook.section.viewModel.PhonebookSectionViewModel

class SearchQueryListener (
    private val viewModel: PhonebookSectionViewModel
    ) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true marks submit as handled, so SearchView takes no default action.
        return true
    }
    override fun onQueryTextChange(newText: String): Boolean {
        viewModel.setSearchQuery(newText)
        return true
    }
}
