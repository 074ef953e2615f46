/*
 * Keeps the contacts adapter fed from the flow only while the fragment's view is active.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal

// Collects the contacts flow whenever the view lifecycle is at least in [state].
class ContactsRepeatBlock(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<List<EmployeeMinimal>>,
    private val sectionFragment: PhonebookSectionFragment
) {

    /**
     * Must be called after the view exists, since viewLifecycleOwner throws otherwise; each
     * restart builds a fresh collecting block.
     */
    suspend operator fun invoke() = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state, {
        ContactsCollectingBlock(flow, sectionFragment)()
    })

}
