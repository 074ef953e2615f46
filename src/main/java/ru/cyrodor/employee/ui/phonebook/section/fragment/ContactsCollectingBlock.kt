package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.Flow

class ContactsCollectingBlock(
    private val flow: Flow<List<Any>>,
    private val sectionFragment: PhonebookSectionFragment
) {

    /**
     * Suspends while the flow is active; cancelling the caller stops collection.
     */
    suspend operator fun invoke() {
        flow.collect(ContactsCollector(sectionFragment))
    }
}
