/*
 * Pushes each search text change into the view model; submitting only consumes the event.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import androidx.appcompat.widget.SearchView

import ru.cyrodor.employee.ui.privileges.main.viewModels.PrivilegesMenuViewModel

class PrivilegesSearchQueryListener(
    private val model: PrivilegesMenuViewModel
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        // True tells SearchView the submit is handled, skipping its default action.
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        model.setSearchQuery(newText)
        return true
    }
}
