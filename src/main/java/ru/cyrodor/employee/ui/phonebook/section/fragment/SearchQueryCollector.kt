package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.phonebook.model.PhonebookSearchData

/**
 * Keeps the search view's text in sync with the emitted query without re-submitting it
 */
internal class SearchQueryCollector(
        private val binding: FragmentPhonebookSectionsBinding
) : FlowCollector<PhonebookSearchData> {

    override suspend fun emit(value: PhonebookSearchData) {
        // Equal text is skipped so the user's typing isn't rewritten; false sets the text without
        // submitting it.
        if (binding.searchHeader.searchView.query.toString() != value.query) {
            binding.searchHeader.searchView.setQuery(value.query, false)
        }
    }

}
