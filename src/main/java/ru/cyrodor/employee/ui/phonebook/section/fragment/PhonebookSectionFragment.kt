/*
 * Builds a department screen from one view model, keyed by the section id and a force-employees
 * flag taken from the navigation arguments. Each view model flow is collected in its own coroutine
 * in the view lifecycle scope while the view is at least started. Tapping a sub-department or the
 * contacts card opens this same fragment again, for another id or with employees forced. Moving
 * deeper therefore stacks instances of this screen.
 */
package ru.cyrodor.employee.ui.phonebook.section.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.FragmentPhonebookSectionsBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.phonebook.main.recycler.PhonebookContactAdapter
import ru.cyrodor.employee.ui.phonebook.main.recycler.PhonebookSectionAbstractItem
import ru.cyrodor.employee.ui.phonebook.section.viewModel.PhonebookSectionViewModel
import ru.cyrodor.employee.ui.phonebook.section.viewModel.UiState

/**
 * A department: its sub-departments (or, with none or when asked, its employees), the card with
 * the number of contacts in it, and a search among them.
 */
class PhonebookSectionFragment : SuperFragment(R.layout.fragment_phonebook_sections) {

    private val binding by viewBinding(BindingProvider())
    /**
     * The arguments are read lazily, so args.id is resolved only when the view model or a click
     * first needs it.
     */
    private val args by NavArgsLazy(PhonebookSectionFragmentArgs::class, ArgumentsGetter(this))
    /**
     * Created on first access, with args.id and args.forceShowEmployees passed as Koin parameters.
     * LazyThreadSafetyMode.NONE takes no lock, so the first access must not race across threads.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        PhonebookSectionViewModelProvider(this, null, FragmentGetter(this)) {
            parametersOf(args.id, args.forceShowEmployees)
        }() as PhonebookSectionViewModel
    }

    /**
     * A contact tap opens that contact's info screen by id and reports the click.
     */
    val contactsAdapter = PhonebookContactAdapter {
        navigateForward(PhonebookSectionFragmentDirections.toPhonebookContactInfoFragment(it.id))
        aReport(Event.PhonebookContactClick)
    }
    val departmentsAdapter = ItemAdapter<PhonebookSectionAbstractItem>()
    val departmentsFastAdapter = FastAdapter.with(departmentsAdapter)

    /**
     * Returns false after closing an open search and true otherwise.
     */
    override fun onBackPressed(): Boolean {
        // The current state value is read directly, so the decision is made at once without
        // waiting for a collector.
        val isSearch = viewModel.uiState.value is UiState.Search
        if (isSearch) viewModel.setDefaultState()
        return !isSearch
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    /**
     * The adapters outlive the view; detaching them lets the old RecyclerView be released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.recycler.adapter = null
    }

    private fun initViews() = with(binding) {
        titleHeader.backButton.setOnClickListener { navigateBack() }
        titleHeader.searchButton.setOnClickListener { viewModel.setSearchState() }
        searchHeader.searchView.setOnQueryTextListener(SearchQueryListener(viewModel))
        // The query is cleared before leaving search, so search opens empty the next time.
        searchHeader.closeButton.setOnClickListener {
            viewModel.setSearchQuery("")
            viewModel.setDefaultState()
        }
        totalClientsCard.setOnButtonClick {
            // Opens this screen again for the same id with forceShowEmployees set to true, so
            // employees are listed instead of sub-departments.
            navigateForward(PhonebookSectionFragmentDirections.actionPhonebookSectionFragmentSelf(args.id, true))
        }
        // Returning true marks the click as consumed, so FastAdapter does no further handling of
        // it.
        departmentsFastAdapter.onClickListener = { _, _, item, _ ->
            navigateForward(PhonebookSectionFragmentDirections.actionPhonebookSectionFragmentSelf(item.department.id))
            aReport(Event.PhonebookDepartmentClick(item.department.id))
            true
        }
    }

    private fun initObservables() {
        val fragment = this
        val state = Lifecycle.State.STARTED
        with(viewLifecycleOwner.lifecycleScope) {
            // Each collector runs in its own coroutine, so one that suspends does not hold up the
            // others. All of them end with the view lifecycle scope.
            launch { StateRepeatBlock(fragment, state, viewModel.uiState, binding, fragment)() }
            launch { ContactsRepeatBlock(fragment, state, viewModel.searchResults, fragment)() }
            // Null headers are filtered out, so the observer only ever receives a non-null header.
            launch { HeaderObserver(fragment, state, viewModel.listHeader.filterNotNull(), binding, fragment).observe() }
            launch { DepartmentObserver(fragment, state, viewModel.departmentInfo, binding).observe() }
            // Collecting the departments moves uiState out of Loading.
            launch { observeDepartmentsOnStarted(fragment, state, viewModel.immediateDescendantDepts, fragment) }
            launch { observeSearchQueryOnStarted(fragment, state, viewModel.search, binding) }
            launch { observeTotalClientsOnStarted(fragment, state, viewModel.employeeCount, binding) }
        }
    }
}
