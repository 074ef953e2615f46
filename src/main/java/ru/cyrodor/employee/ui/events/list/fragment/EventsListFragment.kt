/*
 * Shows a paged list of events in two modes: a default mode with period buttons and calendar
 * dates, and a search mode with a query field and past/future buttons. The view model is scoped to
 * the events navigation graph's back stack entry, so its state outlives this fragment's view.
 * onViewCreated builds the adapters first, then wires the views and load-state listener, then
 * starts collecting view model flows. During a refresh the load-state listener swaps the recycler
 * to a two-row shimmer adapter, and it restores the paging adapter with its footer once loading
 * ends. It also switches between the empty message and the reload panel.
 */
package ru.cyrodor.employee.ui.events.list.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.EventsEventClickFrom
import ru.cyrodor.employee.core.analytics.EventsPeriodClickPeriod
import ru.cyrodor.employee.core.analytics.EventsSearchPeriodClickPeriod
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.helpers.setUpSearch
import ru.cyrodor.employee.data.events.paging.PageException
import ru.cyrodor.employee.databinding.FragmentEventsListBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.events.list.adapter.EventsLoaderStateAdapter
import ru.cyrodor.employee.ui.events.list.adapter.EventsPagingAdapter
import ru.cyrodor.employee.ui.events.list.adapter.ShimmerEventBindingItem
import ru.cyrodor.employee.ui.events.list.viewModel.DefaultFilter
import ru.cyrodor.employee.ui.events.list.viewModel.EventListViewModel
import ru.cyrodor.employee.ui.events.list.viewModel.SearchFilter
import ru.cyrodor.employee.ui.events.list.viewModel.UiState

class EventsListFragment : SuperFragment(R.layout.fragment_events_list) {

    private val binding by viewBinding(FragmentEventsListBinding::bind)
    /**
     * The owner is the events_nav_graph back stack entry rather than this fragment, so the query,
     * filters and calendar selection live as long as that graph entry.
     */
    private val viewModel by viewModel<EventListViewModel>(ownerProducer = { findNavController().getBackStackEntry(R.id.events_nav_graph) })

    /**
     * Assigned in initAdapters; any access before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventsAdapter: EventsPagingAdapter
    private lateinit var shimmerAdapter: FastAdapter<ShimmerEventBindingItem>
    /**
     * Holds the events adapter plus its load-state footer; it is set back on the recycler after
     * every refresh because the shimmer adapter replaces it while loading.
     */
    private lateinit var pagingAdapter: ConcatAdapter

    /**
     * In search mode the press closes search and returns false; in default mode it only returns
     * true, and the caller decides what that Boolean means.
     */
    override fun onBackPressed(): Boolean {
        val isSearch = viewModel.uiState.value is UiState.Search
        if (isSearch) {
            closeSearch()
        }
        return !isSearch
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews attaches pagingAdapter and a listener on eventsAdapter, and
        // initObservables submits data to eventsAdapter, all created here.
        initAdapters()
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        // Detaches the recycler from adapters that stay in fragment fields after the view is gone.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun initAdapters() {
        // uiState is read at click time, so the reported source matches the mode the list is in
        // when the row is tapped.
        eventsAdapter = EventsPagingAdapter(viewModel.query) { event ->
            navigateForward(EventsListFragmentDirections.toEventInfoFragment(event))
            aReport(
                Event.EventsEventClick(
                    id = event.id,
                    from = when (viewModel.uiState.value) {
                        UiState.Default -> EventsEventClickFrom.LIST
                        UiState.Search -> EventsEventClickFrom.SEARCH
                    },
                )
            )
        }

        // The footer's retry callback calls retry on the same paging adapter it is attached to.
        pagingAdapter =
            eventsAdapter.withLoadStateFooter(EventsLoaderStateAdapter { eventsAdapter.retry() })

        // Two placeholder rows shown during a refresh; built once and reused for every reload.
        val itemAdapter = ItemAdapter<ShimmerEventBindingItem>().apply {
            set(listOf(ShimmerEventBindingItem(), ShimmerEventBindingItem()))
        }
        shimmerAdapter = FastAdapter.with(itemAdapter)
    }

    private fun initViews() = with(binding) {

        headerInclude.backButton.setOnClickListener { navigateBack() }

        includeDefaultFilters.calendarButton.setOnClickListener {
            navigate(EventsListFragmentDirections.toEventsCalendarFragment())
            aReport(Event.EventsPeriodCalendarClick)
        }

        includeDefaultFilters.calendarDatesClose.setOnClickListener {
            viewModel.clearCalendarSelection()
        }

        // The listener sees both selection and deselection; only a selected DefaultFilter changes
        // the view model, and other selector types are ignored.
        includeDefaultFilters.defaultSegmentedBtn.setOnClickListener { selector, isSelected ->
            val defaultFilter = selector as? DefaultFilter ?: return@setOnClickListener
            if (isSelected) {
                viewModel.setDefaultFilter(defaultFilter)
                aReport(
                    Event.EventsPeriodClick(
                        when (defaultFilter) {
                            DefaultFilter.UPCOMING -> EventsPeriodClickPeriod.SOON
                            DefaultFilter.TODAY -> EventsPeriodClickPeriod.TODAY
                            DefaultFilter.TOMORROW -> EventsPeriodClickPeriod.TOMORROW
                            DefaultFilter.NEXT_TWO_WEEKS -> EventsPeriodClickPeriod.TWO_WEEKS
                        }
                    )
                )
            }
        }
        includeDefaultFilters.defaultSegmentedBtn.setButtons(DefaultFilter.list)

        // Same pattern as the default buttons: only a selected SearchFilter is applied and
        // reported.
        searchSegmentedBtn.setOnClickListener { selector, isSelected ->
            val filter = selector as? SearchFilter ?: return@setOnClickListener
            if (isSelected) {
                viewModel.setSearchFilter(filter)
                aReport(
                    Event.EventsSearchPeriodClick(
                        when (filter) {
                            SearchFilter.PAST -> EventsSearchPeriodClickPeriod.PREVIOUS
                            SearchFilter.FUTURE -> EventsSearchPeriodClickPeriod.NEXT
                        }
                    )
                )
            }
        }
        searchSegmentedBtn.setButtons(SearchFilter.list)

        // Retries the failed load, the same action as the footer's retry.
        pageReload.reloadBtn.setOnClickListener { eventsAdapter.retry() }

        // Each text change of the search view is forwarded to viewModel.setQuery.
        searchInclude.searchView.setUpSearch(viewModel::setQuery)

        headerInclude.searchButton.setOnClickListener {
            viewModel.onSearchButtonClick()
            // Posting defers the keyboard request to a later main-thread pass, after this click
            // handler has returned.
            view?.post { binding.searchInclude.searchView.showKeyboard() }
            aReport(Event.EventsSearchClick)
        }

        recycler.adapter = pagingAdapter

        searchInclude.closeButton.setOnClickListener { closeSearch() }

        // Branch order decides the screen: the empty check comes first. For example, refresh
        // NotLoading with append at end of pagination and zero items shows the message. An error
        // is checked on the combined refresh state, while emptiness uses the source refresh state.
        eventsAdapter.addLoadStateListener { loadState ->

            val isListEmpty =
                loadState.source.refresh is LoadState.NotLoading
                    && loadState.append.endOfPaginationReached
                    && eventsAdapter.itemCount < 1
            if (isListEmpty) {
                appBar.setExpanded(true, true)
                contentMessage.isVisible = true
                recycler.isVisible = false
                pageReload.container.isVisible = false
                return@addLoadStateListener
            } else if (loadState.refresh is LoadState.Error) {
                appBar.setExpanded(true, true)
                contentMessage.isVisible = false
                recycler.isVisible = false
                pageReload.container.isVisible = true

                val throwable = (loadState.refresh as LoadState.Error).error
                // Only PageException carries an error for the view model; any other throwable just
                // shows the reload panel.
                if (throwable is PageException) {
                    viewModel.showError(throwable.error)
                }
            } else if (loadState.refresh is LoadState.Loading) {
                appBar.setExpanded(true, true)
                contentMessage.isVisible = false
                recycler.isVisible = true
                // The shimmer replaces the real adapter while loading, so the final branch must
                // put pagingAdapter back.
                recycler.adapter = shimmerAdapter
                pageReload.container.isVisible = false
            } else {
                contentMessage.isVisible = false
                pageReload.container.isVisible = false
                recycler.isVisible = true
                // Keep the load state footer attached after the shimmer is replaced
                recycler.adapter = pagingAdapter
            }
        }
    }

    private fun initObservables() = with(viewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    when (state) {
                        // Returning to default mode hides the keyboard and shows only the header
                        // and period buttons.
                        UiState.Default -> {
                            closeKeyboard()
                            filterResultsDefault()
                            binding.setVisible(defaultHeader = true)
                        }
                        UiState.Search -> {
                            filterResultsSearch()
                            binding.setVisible(searchHeader = true)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a previous submitData, which suspends while its generation
                // is active, as soon as a new PagingData arrives.
                events.collectLatest { eventsAdapter.submitData(it) }
            }
        }

        // Not tied to repeatOnLifecycle, so this runs until the view is destroyed.
        // distinctUntilChangedBy reacts only to refresh transitions. Loading followed by
        // NotLoading scrolls once, and append updates leave refresh unchanged, so they do not
        // scroll.
        viewLifecycleOwner.lifecycleScope.launch {
            // Scroll back to the top once a refresh has finished
            eventsAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.recycler.scrollToPosition(0) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                query.collect { text ->
                    val searchView = binding.searchInclude.searchView
                    // Writing only when the text differs avoids resetting identical text in the
                    // field; false means the query is not submitted.
                    if (searchView.query.toString() != text) {
                        searchView.setQuery(text, false)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The view model's current filter is mirrored into the segmented buttons, so a
                // restored view shows the same selection.
                defaultFilterSelected.collect { filter ->
                    filterResultsDefault()
                    binding.includeDefaultFilters.defaultSegmentedBtn.setChecked(filter)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchFilterSelected.collect { filter ->
                    filterResultsSearch()
                    binding.searchSegmentedBtn.setChecked(filter)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                calendarSelection.collect { selection ->
                    val displayText = selection.displayText
                    binding.includeDefaultFilters.calendarDates.text = displayText
                    // A null displayText hides the whole dates row, including its close button.
                    binding.includeDefaultFilters.calendarDatesContainer.isVisible = displayText != null
                }
            }
        }
    }

    private fun closeSearch() {
        // Clears the field before the view model leaves search mode.
        binding.searchInclude.searchView.setQuery("", false)
        viewModel.onCloseButtonClick()
    }

    /**
     * Both flags default to false, so naming one group shows it and hides the other. For example,
     * setVisible(searchHeader = true) hides the header and the period buttons.
     */
    private fun FragmentEventsListBinding.setVisible(
        defaultHeader: Boolean = false,
        searchHeader: Boolean = false
    ) {
        headerInclude.container.isVisible = defaultHeader
        defaultSegmentedBtnScroll.isVisible = defaultHeader
        searchInclude.container.isVisible = searchHeader
        searchSegmentedBtn.isVisible = searchHeader
    }
}
