/*
 * Collects the employee list flow into a ContactsCollector bound to the fragment, suspending for
 * as long as collection runs.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.data.phonebook.models.EmployeeMinimal

class ContactsCollectingBlock(
    private val flow: Flow<List<EmployeeMinimal>>,
    private val sectionFragment: PhonebookSectionFragment
) {

    suspend operator fun invoke() {
        flow.collect(ContactsCollector(sectionFragment))
    }
}
