/*
 * Collects the UI state flow into a StateCollector built from the binding and fragment, so each
 * state is applied to the views as it arrives.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.phonebook.section.viewModel.UiState

class StateCollectingBlock(
    private val flow: Flow<UiState>,
    private val binding: FragmentPhonebookSectionsBinding,
    private val sectionFragment: PhonebookSectionFragment
) {

    suspend operator fun invoke() {
        flow.collect(StateCollector(binding, sectionFragment))
    }
}
