/*
 * Shows the phonebook screen: a department list and a favorites list chosen by a segmented tab
 * control, plus a search mode over contacts. The view model owns all state, and the fragment
 * collects its uiState, departments, contacts and search flows while the view is started. Each
 * uiState sets which views are visible and which adapter the single recycler shows, either
 * sectionsFastAdapter for departments or contactsAdapter for contacts. User actions (tab picks,
 * query edits, search open and close, reload) are sent back to the view model, whose flows then
 * redraw the screen.
 */
package ru.cyrodor.employee.ui.phonebook.main.fragment

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PhonebookSearchFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.helpers.removeCloseBtnRipple
import ru.cyrodor.employee.core.utilities.views.getDp
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentPhonebookMainBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.phonebook.main.recycler.PhonebookContactAdapter
import ru.cyrodor.employee.ui.phonebook.main.recycler.PhonebookSectionAbstractItem
import ru.cyrodor.employee.ui.phonebook.main.viewModel.FilterTab
import ru.cyrodor.employee.ui.phonebook.main.viewModel.PhonebookMainViewModel
import ru.cyrodor.employee.ui.phonebook.main.viewModel.UiState

class PhonebookMainFragment : SuperFragment(R.layout.fragment_phonebook_main) {
    private val binding by viewBinding(FragmentPhonebookMainBinding::bind)
    private val viewModel by viewModel<PhonebookMainViewModel>()

    /**
     * Department items are wrapped in PhonebookSectionAbstractItem and shown through
     * sectionsFastAdapter; it and contactsAdapter outlive the view, so the recycler is pointed at
     * one or the other as state changes.
     */
    private val sectionsAdapter = ItemAdapter<PhonebookSectionAbstractItem>()
    private val sectionsFastAdapter = FastAdapter.with(sectionsAdapter)
    /**
     * The same adapter serves the favorites tab and search results, filled from
     * viewModel.contacts; a tap opens the contact info screen by id and logs an analytics event.
     */
    private val contactsAdapter = PhonebookContactAdapter {
        navigateForward(
            PhonebookMainFragmentDirections.actionGlobalPhonebookContactInfoFragment(it.id)
        )
        aReport(Event.PhonebookContactClick)
    }

    /**
     * In search mode the press only leaves search and returns false; in any other state it returns
     * true and does nothing else.
     */
    override fun onBackPressed(): Boolean {
        val isSearch = viewModel.uiState.value is UiState.Search
        if (isSearch) closeSearch()
        return !isSearch
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
        handleSystemInsets()
    }

    /**
     * Kept false because handleSystemInsets applies the insets itself, split between the root and
     * the recycler.
     */
    override val defaultHandleInsets: Boolean
        get() = false

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are fragment fields, so clearing this drops the old recycler's hold on them
        // once its view is gone.
        binding.recycler.adapter = null
    }

    private fun handleSystemInsets() {
        // The root takes the side and top insets, and only the recycler takes the bottom one, so
        // the list is padded above the bottom system bar.
        binding.root.handleSystemUiInsetsWithPadding(
            left = true,
            top = true,
            right = true
        )
        binding.recycler.handleSystemUiInsetsWithPadding(
            bottom = true
        )
    }

    private fun initViews() = with(binding) {
        // Views that hide disappear at once, while size changes of the remaining layout animate
        // when groups toggle between states.
        root.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
            enableTransitionType(LayoutTransition.CHANGING)
        }

        backButton.setOnClickListener {
            navigateBack()
        }

        reload.reloadBtn.setOnClickListener {
            viewModel.startPhonebookSync()
        }

        titleHeader.header.text = resources.getString(R.string.phonebook_main_title)
        // Focuses the search field with the keyboard first, then switches the view model to search
        // state, which the uiState collector turns into the search layout.
        titleHeader.searchButton.setOnClickListener {
            searchHeader.searchView.showKeyboard()
            viewModel.setSearch()
            aReport(Event.PhonebookSearchClick(PhonebookSearchFrom.ROOT, null))
        }
        searchHeader.searchView.apply {
            removeCloseBtnRipple()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning true marks submit as handled; filtering already follows each text
                // change.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Each edit goes straight to the view model; the search collector below reads
                    // it back and skips the echo.
                    viewModel.setSearchQuery(newText)
                    return true
                }
            })
        }
        searchHeader.closeButton.setOnClickListener { closeSearch() }
        segmentedBtn.setOnClickListener { selector, isSelected ->
            val filterTabSelector = selector as? FilterTab ?: return@setOnClickListener
            if (isSelected) {
                updateTab(filterTabSelector)
                when (filterTabSelector) {
                    FilterTab.FAVORITES -> aReport(Event.PhonebookFavouritesClick)
                    FilterTab.SECTIONS -> aReport(Event.PhonebookAllContactsClick)
                    else -> {}
                }
            }
        }
        // The buttons are set after the listener is attached.
        segmentedBtn.setButtons(FilterTab.list)

        binding.recycler.addItemDecoration(
            DividerDecoration(requireContext(), R.color.divider_color).apply {
                setHorizontalMargin(20)
            }
        )

        binding.recycler.adapter = sectionsFastAdapter
        // Returning true consumes the click after opening the section screen for the tapped
        // department.
        sectionsFastAdapter.onClickListener = { _, _, item, _ ->
            navigateForward(
                PhonebookMainFragmentDirections.toPhonebookSection(item.department.id)
            )
            aReport(Event.PhonebookDepartmentClick(item.department.id))
            true
        }
    }

    private fun initObservables() {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Each of the four collectors runs only while the view is at least STARTED,
                // stopping on stop and starting again on the next start.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { uiState ->
                        when (uiState) {
                            is UiState.Loading -> {
                                // Loading and Error differ only in showing the spinner or the
                                // reload block; both hide the list, tabs and search button.
                                loading.visibility = View.VISIBLE
                                reload.root.visibility = View.GONE
                                recycler.visibility = View.GONE
                                headerGroup.visibility = View.VISIBLE
                                segmentedBtn.visibility = View.GONE
                                titleHeader.searchButton.visibility = View.GONE
                            }

                            is UiState.Error -> {
                                loading.visibility = View.GONE
                                reload.root.visibility = View.VISIBLE
                                recycler.visibility = View.GONE
                                headerGroup.visibility = View.VISIBLE
                                segmentedBtn.visibility = View.GONE
                                titleHeader.searchButton.visibility = View.GONE
                            }

                            is UiState.Default -> {
                                loading.visibility = View.GONE
                                reload.root.visibility = View.GONE
                                recycler.visibility = View.VISIBLE
                                searchGroup.visibility = View.GONE
                                headerGroup.visibility = View.VISIBLE
                                titleHeader.searchButton.visibility = View.VISIBLE
                                segmentedBtn.visibility = View.VISIBLE
                                backButton.visibility = View.VISIBLE
                                // Default gives the list a 22 dp top margin below the tabs, while
                                // Search uses 0 since the tabs are hidden.
                                val params = recycler.layoutParams as ConstraintLayout.LayoutParams
                                params.topMargin = 22.getDp().toInt()
                                recycler.layoutParams = params
                                // Search swaps the recycler to contactsAdapter, so returning to
                                // Default must restore the adapter of the stored tab.
                                updateTab(viewModel.getCurrentTab())
                            }

                            is UiState.Search -> {
                                loading.visibility = View.GONE
                                reload.root.visibility = View.GONE
                                recycler.visibility = View.VISIBLE
                                searchGroup.visibility = View.VISIBLE
                                headerGroup.visibility = View.GONE
                                segmentedBtn.visibility = View.GONE
                                backButton.visibility = View.GONE
                                // Search results use contactsAdapter whatever tab was selected
                                // before.
                                recycler.adapter = contactsAdapter
                                val params = recycler.layoutParams as ConstraintLayout.LayoutParams
                                params.topMargin = 0
                                recycler.layoutParams = params
                            }
                        }
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.departments.collect {
                        // The whole department list is replaced on every emission.
                        sectionsAdapter.set(it.map { item -> PhonebookSectionAbstractItem(item) })
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.contacts.collect {
                        // The header shows the contact count, for example 3 contacts fill the
                        // results string with 3.
                        listHeader.title.text = resources.getString(R.string.phonebook_search_results, it.size)
                        contactsAdapter.setItems(it)
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.search.collect {
                        // setQuery changes the field text and so calls onQueryTextChange again;
                        // comparing first stops that loop and leaves a field that already matches
                        // untouched.
                        if (searchHeader.searchView.query.toString() != it.query) {
                            searchHeader.searchView.setQuery(it.query, false)
                        }
                    }
                }
            }
        }
    }

    private fun closeSearch() {
        // Clearing the query empties the field through the search collector, and setDefault then
        // makes uiState restore the tab layout and its adapter.
        closeKeyboard()
        viewModel.setSearchQuery("")
        viewModel.setDefault()
    }

    /**
     * Checks the tab, stores it in the view model and shows its list
     * */
    private fun updateTab(tab: FilterTab) {
        // Works both from user taps and from the Default state restoring the stored tab; tabs
        // other than FAVORITES and SECTIONS keep the current adapter.
        binding.segmentedBtn.setChecked(tab)
        viewModel.setTab(tab)
        when (tab) {
            FilterTab.FAVORITES -> binding.recycler.adapter = contactsAdapter
            FilterTab.SECTIONS -> binding.recycler.adapter = sectionsFastAdapter
            else -> { }
        }
    }
}
