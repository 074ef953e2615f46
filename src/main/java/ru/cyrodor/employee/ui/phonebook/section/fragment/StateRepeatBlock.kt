/*
 * Ties the UI state collection to the fragment's view lifecycle, so StateCollector only touches
 * the binding while the view is in the given state.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.phonebook.section.viewModel.UiState

// Collects the UI state flow whenever the view lifecycle is at least in [state].
class StateRepeatBlock(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<UiState>,
    private val binding: FragmentPhonebookSectionsBinding,
    private val sectionFragment: PhonebookSectionFragment
) {

    /**
     * repeatOnLifecycle cancels collection when the lifecycle drops below state and restarts it on
     * return; invoke suspends until the lifecycle is destroyed.
     */
    suspend operator fun invoke() = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state, {
        StateCollectingBlock(flow, binding, sectionFragment)()
    })

}
