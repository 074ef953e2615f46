/*
 * Shows the emitted client total on the binding's total card while the fragment's view lifecycle
 * is at least the given state.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding

internal suspend fun observeTotalClientsOnStarted(
        fragment: Fragment,
        state: Lifecycle.State,
        flow: Flow<Int?>,
        binding: FragmentPhonebookSectionsBinding
) {
    fragment.apply {
        // The fragment's view must exist here, since viewLifecycleOwner throws otherwise.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect(TotalClientsCollector(binding))
        }
    }
}
