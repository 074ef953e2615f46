/*
 * Abstract base screen for an order history list: it starts loading orders when created and
 * renders each UI state from the subclass's view model into the pull-to-refresh, reload panel,
 * filter buttons and list. On an initial load the list shows placeholder shimmer rows, and on
 * success a real adapter replaces them, backed by the fragment-owned item adapter. Filtering goes
 * through an activity-scoped filter view model, so the visible items are recomputed both on each
 * successful load and on each change of applied filters. Click handlers and the filter view
 * model's own events are forwarded to the analytics view model.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentOrderHistoryBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.documents.history.adapters.items.OrderBindingItem
import ru.cyrodor.employee.ui.documents.history.adapters.items.ShimmerOrderBindingItem
import ru.cyrodor.employee.ui.documents.history.model.OrderModel
import ru.cyrodor.employee.ui.sharedOrders.model.OrderAnalyticEvent
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrderAnalyticsReportViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersFilterViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersHistoryViewModel
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.UiState

/**
 * Subclasses supply viewModel and analyticsViewModel; both are read from onCreate on, before any
 * view exists, so they must be usable at that point.
 */
abstract class OrdersHistoryAbstractFragment : SuperFragment(R.layout.fragment_order_history) {

    protected abstract val viewModel: OrdersHistoryViewModel
    protected abstract val analyticsViewModel: OrderAnalyticsReportViewModel
    protected val binding: FragmentOrderHistoryBinding by viewBinding(FragmentOrderHistoryBinding::bind)

    /**
     * Scoped to the activity, so applied filters are shared beyond this fragment and outlive its
     * recreation.
     */
    internal val filterViewModel: OrdersFilterViewModel by activityViewModel()

    /**
     * Owned by the fragment rather than the view, so it keeps its items across view recreation;
     * setRealAdapter wraps it in a fresh FastAdapter each time.
     */
    internal val adapter = ItemAdapter<OrderBindingItem>()

    /**
     * Insets are applied by handleSystemInsets instead of the base class.
     */
    override val defaultHandleInsets = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation; init = true makes the resulting Loading
        // state show shimmer rows once the view collects it.
        viewModel.loadOrders(init = true)

        // Filters are reset only on a fresh start, so they survive recreation from saved state.
        if (savedInstanceState == null) filterViewModel.clearFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleSystemInsets()
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The item adapter outlives the view, so detaching here drops the link between it and the
        // destroyed RecyclerView.
        binding.recycler.adapter = null
    }

    private fun handleSystemInsets() {
        // Top padding goes on the root and bottom padding on the list, so the last rows can scroll
        // clear of the bottom system bar.
        binding.root.handleSystemUiInsetsWithPadding(top = true)
        binding.recycler.handleSystemUiInsetsWithPadding(bottom = true)
    }

    private fun initViews() {
        binding.recycler.addItemDecoration(
            DividerDecoration(
                context = requireContext(),
                colorRes = R.color.divider_color
            ).apply {
                setHorizontalMargin(MARGIN)
            }
        )

        binding.filterButton.setOnClickListener {
            viewModel.openFilterDialog()
            analyticsViewModel.set(OrderAnalyticEvent.OrderHistoryFilterClick)
        }

        binding.clearFilterButton.setOnClickListener {
            filterViewModel.clearFilters()
            analyticsViewModel.set(OrderAnalyticEvent.OrderHistoryResetFilter)
        }

        binding.backButton.setOnClickListener { navigateBack() }

        // The reload button sits in the error panel; init = true brings back the shimmer rows
        // instead of the refresh spinner.
        binding.pageReload.reloadBtn.setOnClickListener { viewModel.loadOrders(init = true) }

        // init = false keeps the current rows on screen and only shows the refresh spinner.
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadOrders(init = false) }
        binding.swipeRefresh.setColorSchemeResources(R.color.green_text)
    }

    private fun initObservables() {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts from the flow's
                // latest value on return.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { uiState ->
                        when (uiState) {
                            UiState.Init -> Unit
                            is UiState.Loading -> {
                                if (uiState.isInit) {
                                    // Swipe is disabled during the shimmer load, so a refresh
                                    // cannot be started on top of it.
                                    swipeRefresh.isEnabled = false
                                    setShimmerAdapter()
                                } else {
                                    swipeRefresh.isRefreshing = true
                                }
                                pageReload.container.visibility = View.GONE
                                filterButton.visibility = View.GONE
                                recycler.visibility = View.VISIBLE
                                documentsNotFound.visibility = View.GONE
                            }
                            is UiState.Success -> {
                                swipeRefresh.isEnabled = true
                                swipeRefresh.isRefreshing = false
                                pageReload.container.visibility = View.GONE
                                filterButton.visibility = View.VISIBLE
                                recycler.visibility = View.VISIBLE
                                documentsNotFound.visibility = View.GONE
                                // A new FastAdapter is installed on each success, replacing the
                                // shimmer adapter if it was set.
                                setRealAdapter()
                                // The full, unfiltered list is published to the filter view model
                                // before the filtered subset is shown.
                                filterViewModel.allOrders.tryEmit(uiState.orderModels)
                                setOrderItems(filterViewModel.filterOrders(uiState.orderModels))
                            }
                            UiState.Error -> {
                                swipeRefresh.isEnabled = false
                                swipeRefresh.isRefreshing = false
                                pageReload.container.visibility = View.VISIBLE
                                filterButton.visibility = View.GONE
                                recycler.visibility = View.GONE
                                documentsNotFound.visibility = View.GONE
                            }
                            UiState.Empty -> {
                                swipeRefresh.isEnabled = true
                                swipeRefresh.isRefreshing = false
                                pageReload.container.visibility = View.GONE
                                filterButton.visibility = View.GONE
                                recycler.visibility = View.GONE
                                documentsNotFound.visibility = View.VISIBLE
                                // Clearing the items means a later refresh cannot briefly show
                                // orders that no longer exist.
                                adapter.set(listOf())
                            }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    filterViewModel.appliedFilters.collect { appliedFilter ->
                        val uiState = viewModel.uiState.value
                        if (uiState is UiState.Success) {
                            setOrderItems(filterViewModel.filterOrders(uiState.orderModels, appliedFilter))
                        }

                        // Visibility follows the applied filters alone, whatever the load state
                        // is.
                        clearFilterButton.isVisible = !appliedFilter.isEmpty()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Unlike the other two collectors this one runs from CREATED, so events emitted
                // while the view is stopped still reach analytics.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    filterViewModel.analyticEvents.collect { event -> analyticsViewModel.set(event) }
                }
            }
        }
    }

    /**
     * Three placeholder rows; only the RecyclerView's adapter changes, and the items in the real
     * adapter are left untouched.
     */
    internal fun setShimmerAdapter() {
        with(binding) {
            val shimmerAdapter = ItemAdapter<ShimmerOrderBindingItem>().apply {
                set(
                    listOf(
                        ShimmerOrderBindingItem(),
                        ShimmerOrderBindingItem(),
                        ShimmerOrderBindingItem(),
                    )
                )
            }
            recycler.adapter = FastAdapter.with(shimmerAdapter)
        }
    }

    internal fun setRealAdapter() {
        with(binding) {
            recycler.adapter = FastAdapter.with(adapter).apply {
                // Returning true marks the click as consumed.
                onClickListener = { _, _, item, _ ->
                    viewModel.openOrderInfo(item.orderModel)
                    analyticsViewModel.set(OrderAnalyticEvent.OrderHistoryItemClick)
                    true
                }
            }
        }
    }

    internal fun setOrderItems(items: List<OrderModel>) {
        // Replaces the whole list; when filters leave nothing the list is simply empty, since
        // documentsNotFound is shown only for the Empty state.
        adapter.set(items.map { OrderBindingItem(it) })
    }

    companion object {

        const val MARGIN = 20
    }
}
