/*
 * Receives each emitted employee list and hands it to the fragment's contactsAdapter through
 * setItems, in emission order.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal

class ContactsCollector(
    private val sectionFragment: PhonebookSectionFragment
) : FlowCollector<List<EmployeeMinimal>> {

    override suspend fun emit(value: List<EmployeeMinimal>) {
        sectionFragment.contactsAdapter.setItems(value)
    }
}
