/*
 * Writes each emitted department's name into the total-clients card subtitle, collecting only
 * while the fragment's view lifecycle is at least the given state; repeatOnLifecycle restarts
 * collection on each re-entry, and observe suspends until that lifecycle is destroyed.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding

class DepartmentObserver (
    private val viewFragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<PhonebookDepartment?>,
    private val binding: FragmentPhonebookSectionsBinding,
    ) {
    suspend fun observe ()  {
        viewFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect { department ->
                department?.name?.let {
                    binding.totalClientsCard.setSubtitle(it) }
            }
        }
    }
}
