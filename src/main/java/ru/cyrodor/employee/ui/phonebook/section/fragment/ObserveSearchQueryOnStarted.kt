/*
 * Keeps the binding's search view in step with the emitted search data while the fragment's view
 * lifecycle is at least the given state.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.phonebook.model.PhonebookSearchData

internal suspend fun observeSearchQueryOnStarted(
        fragment: Fragment,
        state: Lifecycle.State,
        flow: Flow<PhonebookSearchData>,
        binding: FragmentPhonebookSectionsBinding
) {
    fragment.apply {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            // Each restart creates a fresh SearchQueryCollector, which sets the query only when
            // the text differs and does not submit it.
            flow.collect(SearchQueryCollector(binding))
        }
    }
}
