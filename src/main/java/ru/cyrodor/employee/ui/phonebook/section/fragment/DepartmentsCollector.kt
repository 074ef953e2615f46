/*
 * Turns each emitted list of departments into section items and hands them to the section
 * fragment's departments adapter.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment
import ru.cyrodor.employee.ui.phonebook.main.recycler.PhonebookSectionAbstractItem

/**
 * Collects and prepares item entities before they are passed to the Adapter
 */
internal class DepartmentsCollector(
        private val fragment: PhonebookSectionFragment
) : FlowCollector<List<PhonebookDepartment>> {

    override suspend fun emit(value: List<PhonebookDepartment>) {
        val items = value.map { entity ->
            PhonebookSectionAbstractItem(entity)
        }
        // The whole mapped list goes to set on every emission, so an empty emission sets an empty
        // list.
        fragment.departmentsAdapter.set(items)
    }

}
