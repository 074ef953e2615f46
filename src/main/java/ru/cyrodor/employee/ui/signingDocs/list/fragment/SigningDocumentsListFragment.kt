/*
 * Shows the documents awaiting signature and drives the screen from a view model scoped to the
 * signing-document navigation graph. While the view is at least STARTED, four coroutines collect
 * flows: UI state sets which views are visible, the swipe-refresh flags and which adapter is
 * attached; the organization list feeds the picker; picker selections go back to the view model;
 * and list items are diffed into the item adapter. The recycler switches between a three-row
 * shimmer adapter for the first load and the real document adapter afterwards. Loading starts with
 * init = true in onCreate when there is no saved state, then with init = false on every onStart
 * and every pull-to-refresh.
 */
package ru.cyrodor.employee.ui.signingDocs.list.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.FragmentSigningDocumentListBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.documents.history.adapters.items.ShimmerOrderBindingItem
import ru.cyrodor.employee.ui.signingDocs.list.adapter.SigningDocumentAbstractItem
import ru.cyrodor.employee.ui.signingDocs.list.viewModel.OrgData
import ru.cyrodor.employee.ui.signingDocs.list.viewModel.SigningDocumentListViewModel
import ru.cyrodor.employee.ui.signingDocs.list.viewModel.UiState

class SigningDocumentsListFragment : SuperFragment(R.layout.fragment_signing_document_list) {

    private val binding by viewBinding(FragmentSigningDocumentListBinding::bind)
    /**
     * Scoped to the navigation graph rather than to this fragment, so the view model's state lasts
     * as long as the graph is on the back stack, not just this fragment's view.
     */
    private val viewModel: SigningDocumentListViewModel by koinNavGraphViewModel(R.id.signing_document_nav_graph)

    /**
     * The adapters are fragment fields, not tied to the view, so their items survive view
     * recreation.
     */
    private val itemAdapter = ItemAdapter<SigningDocumentAbstractItem>()
    private val itemFastAdapter = FastAdapter.with(itemAdapter)

    /**
     * Three fixed placeholder rows, attached only while the initial load is in progress.
     */
    private val loadingAdapter = ItemAdapter<ShimmerOrderBindingItem>().apply {
        set(listOf(ShimmerOrderBindingItem(), ShimmerOrderBindingItem(), ShimmerOrderBindingItem()))
    }
    private val loadingFastAdapter = FastAdapter.with(loadingAdapter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored fragment skips the init load and relies on the non-init reload from onStart.
        if (null == savedInstanceState) {
            viewModel.loadList(init = true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()

        aReport(Event.SigningDocsOpen)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including the first, so a fresh fragment calls loadList twice:
        // init = true from onCreate, then init = false here.
        viewModel.loadList(init = false)
    }

    override fun onDestroyView() {
        // The adapters outlive the view, so detaching them here drops the recycler's hold on them
        // before the view is destroyed.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun initViews() {
        with(binding) {
            title.text = resources.getString(R.string.signing_document_list_title)
            backButton.setOnClickListener { navigateBack() }
            orgPicker.setOnPagerClickAction {
                navigateForward(SigningDocumentsListFragmentDirections.toSigningDocumentOrganizationSelectionFragment())
            }
            orgPicker.setExtraInfoVisible(false)

            // Returning true marks the click as handled; the clicked item's id becomes the
            // navigation argument.
            itemFastAdapter.onClickListener = { _, _, item: SigningDocumentAbstractItem, _ ->
                navigateForward(SigningDocumentsListFragmentDirections.toDocumentSigningFragment(item.getData().id))
                true
            }

            recycler.addItemDecoration(
                DividerDecoration(root.context).apply { setHorizontalMargin(20) }
            )

            // A non-init load keeps the real list visible with the refresh spinner instead of the
            // placeholders.
            swipeRefresh.setOnRefreshListener { viewModel.loadList(init = false) }
        }
    }

    private fun initObservables() {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts from the current
                // state when it returns.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { uiState ->
                        when (uiState) {
                            is UiState.Success -> {
                                swipeRefresh.isEnabled = true
                                swipeRefresh.isRefreshing = false
                                setAdapterIfNeeded(itemFastAdapter)
                                setVisible(picker = true, list = true)
                            }
                            is UiState.Empty -> {
                                // Refresh is disabled in this state, so the empty screen can only
                                // reload through onStart.
                                swipeRefresh.isEnabled = false
                                swipeRefresh.isRefreshing = false
                                // show empty message
                                setVisible(empty = true)
                            }
                            is UiState.Loading -> {
                                // Example: on first open, Loading(isInit = true) hides the picker,
                                // shows three shimmer rows and disables refresh; a later Success
                                // enables refresh and swaps in itemFastAdapter.
                                when {
                                    uiState.isInit -> {
                                        // first loading, show placeholders
                                        setVisible(list = true)
                                        setAdapterIfNeeded(loadingFastAdapter)
                                        swipeRefresh.isEnabled = false
                                    }
                                    else -> {
                                        // have data, but waiting for fresh data
                                        // show loader
                                        setVisible(picker = true, list = true)
                                        setAdapterIfNeeded(itemFastAdapter)
                                        // isEnabled is left untouched here, so it keeps whatever
                                        // value the previous state set.
                                        swipeRefresh.isRefreshing = true
                                    }
                                }
                            }
                            is UiState.Error -> {
                                // loading error, empty message disabled
                                setVisible()
                                swipeRefresh.isEnabled = false
                                swipeRefresh.isRefreshing = false
                                // setVisible() with no arguments has already hidden all four
                                // groups, so only the cabinet error can show anything.
                                cabinetNotFound.root.isVisible = uiState.isCabinetError
                            }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.organizationsState.collect { organizations ->
                        binding.orgPicker.isVisible = organizations != null
                        if (null != organizations) {
                            binding.orgPicker.setPickerItems(organizations)
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    binding.orgPicker.selectedItemState.collect { item ->
                        if (item is OrgData) {
                            viewModel.setOrganizationDocuments(item)
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The diff is applied to itemAdapter even while the shimmer adapter is
                    // attached, so the documents are already in place when Success swaps adapters.
                    viewModel.listItems.collect { items ->
                        FastAdapterDiffUtil.set(
                            itemAdapter,
                            itemAdapter.intercept(items.map { SigningDocumentAbstractItem(it) })
                        )
                    }
                }
            }
        }
    }

    private fun setAdapterIfNeeded(adapter: RecyclerView.Adapter<*>) {
        // Skipping reassignment of the same adapter avoids the recycler discarding its views and
        // scroll position.
        if (binding.recycler.adapter == adapter) return
        binding.recycler.adapter = adapter
    }

    /**
     * Every flag defaults to false, so each call hides anything it does not name; no call in this
     * class passes emptyForOrg, so documentsEmpty stays hidden.
     */
    private fun FragmentSigningDocumentListBinding.setVisible(
        picker: Boolean = false,
        list: Boolean = false,
        empty: Boolean = false,
        emptyForOrg: Boolean = false
    ) {
        orgPicker.isVisible = picker
        recycler.isVisible = list
        emptyListGroup.isVisible = empty
        documentsEmpty.isVisible = emptyForOrg
    }
}
