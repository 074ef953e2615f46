/*
 * Turns each UiState value into view changes on the phonebook sections binding. It toggles the
 * loading indicator, the title and search headers and the total clients card, sets the list
 * header's top margin, and chooses which of the fragment's two adapters the recycler shows.
 * Loading and Sections use the departments adapter with a margin of 25, while Employees and Search
 * use the contacts adapter with a margin of 18.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.phonebook.section.viewModel.UiState

// Applies each emitted UI state to the phonebook section views.
class StateCollector(
    private val binding: FragmentPhonebookSectionsBinding,
    private val sectionFragment: PhonebookSectionFragment
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        when (value) {
            // The title text is cleared rather than hidden, and the card stays visible in its
            // loading mode, so the layout keeps the sections arrangement while data loads.
            UiState.Loading -> {
                binding.loading.isVisible = true
                binding.titleHeader.root.isVisible = true
                binding.titleHeader.title.text = null
                binding.titleHeader.searchButton.isVisible = false
                binding.searchHeader.root.isVisible = false
                binding.totalClientsCard.isVisible = true
                binding.totalClientsCard.setLoading(true)
                // The params object is edited and then assigned back so the view picks up the new
                // margin; the cast throws ClassCastException unless the list header sits inside a
                // ConstraintLayout.
                binding.listHeader.root.layoutParams = binding.listHeader.root.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    topMargin = 25.dp.toInt()
                }
                binding.recycler.adapter = sectionFragment.departmentsFastAdapter
            }
            is UiState.Default -> {
                binding.loading.isVisible = false
                binding.titleHeader.root.isVisible = true
                binding.totalClientsCard.setLoading(false)
                binding.titleHeader.searchButton.isVisible = true
                binding.searchHeader.root.isVisible = false
                // Settings shared by both Default kinds are applied above; this inner when picks
                // the title, card visibility, margin and adapter for each kind.
                when (value) {
                    is UiState.Default.Sections -> {
                        binding.totalClientsCard.isVisible = true
                        binding.listHeader.root.layoutParams = binding.listHeader.root.layoutParams.apply {
                            this as ConstraintLayout.LayoutParams
                            topMargin = 25.dp.toInt()
                        }
                        binding.titleHeader.title.text = binding.root.context.getString(R.string.phonebook_departments_title)
                        binding.recycler.adapter = sectionFragment.departmentsFastAdapter
                    }
                    is UiState.Default.Employees -> {
                        // Employees hides the card, so the list header moves up to the smaller
                        // margin of 18.
                        binding.totalClientsCard.isVisible = false
                        binding.listHeader.root.layoutParams = binding.listHeader.root.layoutParams.apply {
                            this as ConstraintLayout.LayoutParams
                            topMargin = 18.dp.toInt()
                        }
                        binding.titleHeader.title.text = binding.root.context.getString(R.string.phonebook_employees_title)
                        binding.recycler.adapter = sectionFragment.contactsAdapter
                    }
                }
            }
            // Search swaps the title header for the search header; the title text and the card's
            // loading flag are left as the previous state set them.
            UiState.Search -> {
                binding.loading.isVisible = false
                binding.titleHeader.root.isVisible = false
                binding.searchHeader.root.isVisible = true
                binding.titleHeader.searchButton.isVisible = true
                binding.totalClientsCard.isVisible = false
                binding.listHeader.root.layoutParams = binding.listHeader.root.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    topMargin = 18.dp.toInt()
                }
                binding.recycler.adapter = sectionFragment.contactsAdapter
            }
        }
    }
}
