package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.FlowCollector

class ContactsCollector(
    private val sectionFragment: PhonebookSectionFragment
) : FlowCollector<List<Any>> {

    /**
     * Every emitted list goes to contactsAdapter, whichever state is on screen.
     */
    override suspend fun emit(value: List<Any>) {
        sectionFragment.contactsAdapter.setItems(value)
    }
}
