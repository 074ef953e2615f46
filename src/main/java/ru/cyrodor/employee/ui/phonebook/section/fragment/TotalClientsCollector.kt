/*
 * Passes each emitted client total, null included, straight to the total clients card's setTotal.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding

internal class TotalClientsCollector(
        private val binding: FragmentPhonebookSectionsBinding
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        binding.totalClientsCard.setTotal(value)
    }

}
