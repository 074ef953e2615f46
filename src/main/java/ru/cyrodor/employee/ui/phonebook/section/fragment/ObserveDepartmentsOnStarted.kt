/*
 * Collects the department flow into the section fragment's adapter only while the fragment's view
 * lifecycle is at least the given state.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.employee.data.phonebook.db.entities.PhonebookDepartment

internal suspend fun observeDepartmentsOnStarted(
        fragment: Fragment,
        state: Lifecycle.State,
        flow: Flow<List<PhonebookDepartment>>,
        sectionFragment: PhonebookSectionFragment
) {
    fragment.apply {
        // Suspends until the view lifecycle is destroyed, restarting collection on reaching state
        // and cancelling it below.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            flow.collect(DepartmentsCollector(sectionFragment))
        }
    }
}
