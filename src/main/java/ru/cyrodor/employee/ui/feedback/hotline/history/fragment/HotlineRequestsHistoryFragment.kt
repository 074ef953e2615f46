/*
 * Shows the user's hotline request history as a list, switching between shimmer placeholders,
 * loaded rows, an empty message and a reload panel according to the view model's UI state.
 * onCreate starts the first load once, and onViewCreated wires the buttons, divider and
 * swipe-to-refresh. It then collects uiState while the view is at least STARTED. Each state
 * toggles the swipe control, picks which adapter the recycler uses and calls setVisible to show
 * one area. Tapping a request opens its details by id and reports an analytics event.
 */
package ru.cyrodor.employee.ui.feedback.hotline.history.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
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
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.documents.history.adapters.items.ShimmerOrderBindingItem
import ru.cyrodor.employee.ui.feedback.hotline.history.adapter.HotlineRequestsHistoryAdapter
import ru.cyrodor.employee.ui.feedback.hotline.history.viewModel.HotlineRequestsHistoryViewModel
import ru.cyrodor.employee.ui.feedback.hotline.history.viewModel.UiState

class HotlineRequestsHistoryFragment : SuperFragment(R.layout.layout_list_selector) {

    private val viewModel: HotlineRequestsHistoryViewModel by viewModel()
    private val binding: LayoutListSelectorBinding by viewBinding(vbFactory = LayoutListSelectorBinding::bind)

    /**
     * A fragment field, so it outlives each view; tapping an item navigates first, then reports
     * the click.
     */
    internal val requestAdapter =
        HotlineRequestsHistoryAdapter {
            navigateForward(
                HotlineRequestsHistoryFragmentDirections.toHotlineRequestInfoFragment(
                    it.id
                )
            )
            aReport(Event.HotlineRequestItemClick)
        }

    /**
     * Built lazily on the first initial load and then reused: three fixed placeholder rows shown
     * while no real data exists.
     */
    internal val shimmerAdapter: FastAdapter<ShimmerOrderBindingItem> by lazy {
        val adapter = ItemAdapter<ShimmerOrderBindingItem>().apply {
            set(
                listOf(
                    ShimmerOrderBindingItem(),
                    ShimmerOrderBindingItem(),
                    ShimmerOrderBindingItem()
                )
            )
        }
        FastAdapter.with(adapter)
    }

    /**
     * Returns false; this fragment pads for system bars itself in handleSystemInsets.
     */
    override val defaultHandleInsets: Boolean get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads only on a fresh start; after a configuration change the fragment reuses the view
        // model's current state instead of restarting the initial load.
        if (isFreshStart(savedInstanceState)) viewModel.loadData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()

        handleSystemInsets()
    }

    override fun onDestroyView() {
        // Both adapters are fragment fields that outlive the view, so the recycler is detached
        // here rather than left holding a destroyed view hierarchy.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun handleSystemInsets() {
        // The root pads left, top and right, while the bottom inset goes on the recycler so its
        // content can be padded clear of the bottom bar.
        binding.root.handleSystemUiInsetsWithPadding(
            left = true,
            top = true,
            right = true
        )

        binding.recycler.handleSystemUiInsetsWithPadding(
            bottom = true
        )
    }

    private fun initViews() {
        binding.apply {
            backButton.setOnClickListener { navigateBack() }

            closeButton.visibility = View.GONE
            title.setText(R.string.hotline_my_requests)
            title.textSize = 21f
            loadingIndicator.visibility = View.GONE
            // Reload passes true like the first load, and swipe passes false; the Loading branch
            // uses isInit to choose shimmer or the refresh spinner.
            pageReload.reloadBtn.setOnClickListener { viewModel.loadData(true) }

            recycler.addItemDecoration(
                DividerDecoration(
                    root.context,
                    R.color.divider_color
                ).apply { setHorizontalMargin(20) })

            swipeRefresh.setOnRefreshListener {
                viewModel.loadData(false)
            }
            swipeRefresh.setColorSchemeResources(R.color.green_text)
        }
    }

    private fun initObservables() {
        // Local copies keep the collector from reading the delegate and view model property on
        // every emission.
        val binding = binding
        val uiState = viewModel.uiState

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // no UI is touched while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    when (state) {
                        is UiState.Loading -> {
                            when {
                                state.isInit -> {
                                    // Swipe is disabled during the initial load so a second
                                    // refresh cannot start, and shimmer rows stand in for the
                                    // list.
                                    binding.swipeRefresh.isEnabled = false
                                    binding.recycler.adapter = shimmerAdapter
                                }
                                else -> {
                                    // A refresh keeps the current adapter and rows and only shows
                                    // the spinner over them.
                                    binding.swipeRefresh.isRefreshing = true
                                }
                            }
                            setVisible(binding, list = true)
                        }

                        UiState.Empty -> {
                            binding.swipeRefresh.isRefreshing = false
                            binding.swipeRefresh.isEnabled = true
                            // Clears old rows so they do not reappear when a later refresh shows
                            // the list again.
                            requestAdapter.setList(emptyList())
                            setVisible(
                                binding,
                                messageStringResId = R.string.hotline_request_list_empty
                            )
                        }

                        UiState.Error -> {
                            binding.swipeRefresh.isRefreshing = false
                            // Swipe stays off after an error, so the reload button is the only way
                            // to retry.
                            binding.swipeRefresh.isEnabled = false
                            setVisible(binding, reload = true)
                        }

                        is UiState.Loaded -> {
                            binding.swipeRefresh.isRefreshing = false
                            binding.swipeRefresh.isEnabled = true
                            // Swaps back from the shimmer adapter if the initial load just
                            // finished.
                            binding.recycler.adapter = requestAdapter
                            requestAdapter.setList(state.data)
                            setVisible(binding, list = true)
                        }
                    }
                }
            }
        }
    }

    private fun setVisible(
        binding: LayoutListSelectorBinding,
        list: Boolean = false,
        reload: Boolean = false,
        @StringRes messageStringResId: Int? = null
    ) {
        // Each flag drives one area, e.g. setVisible(binding, reload = true) hides the list and
        // message and shows the reload panel.
        binding.recycler.isVisible = list
        binding.pageReload.container.isVisible = reload
        binding.message.isVisible = messageStringResId != null
        // Text is set only when an id is given, so a hidden message keeps its last text.
        messageStringResId?.let {
            binding.message.setText(it)
        }
    }
}
