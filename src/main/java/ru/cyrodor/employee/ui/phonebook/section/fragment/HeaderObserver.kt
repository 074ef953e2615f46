/*
 * Keeps the list header title in step with a flow of header states, collecting only while the view
 * lifecycle is at least the given state and restarting on re-entry. A search header shows a
 * formatted results string that takes the match count, while a default header shows its name as
 * is. The lifecycle comes from viewFragment and the string resources from the separate fragment
 * parameter.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.phonebook.section.viewModel.ListHeader

class HeaderObserver (
    private val viewFragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<ListHeader>,
    private val binding: FragmentPhonebookSectionsBinding,
    private val fragment: PhonebookSectionFragment
    ) {
    suspend fun observe ()  {
        viewFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect { header ->
                when (header) {
                    is ListHeader.Search -> {
                        binding.listHeader.title.text =
                            fragment.resources.getString(R.string.phonebook_search_results, header.count)
                    }
                    is ListHeader.Default -> {
                        binding.listHeader.title.text =  header.name
                    }
                }
            }
        }
    }
}
