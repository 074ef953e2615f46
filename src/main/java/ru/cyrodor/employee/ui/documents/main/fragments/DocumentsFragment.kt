/*
 * Shows the documents screen: a grid of document buttons followed by a full-width history button,
 * driven by a view model shared across the documents navigation graph. onCreate decides whether
 * the view model's init runs at once or waits for onViewCreated. onViewCreated then applies
 * insets, builds the adapter and grid, and starts three collectors. uiState switches between
 * shimmer, list, warning and reload views, uiFields supplies button data to the adapter, and
 * effect delivers navigation events. Progress orders are reloaded on every resume.
 */
package ru.cyrodor.employee.ui.documents.main.fragments

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentDocumentsBinding
import ru.cyrodor.employee.ui.core.binding.customViewBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.listDecoration.RecyclerSpaceDecoration
import ru.cyrodor.employee.ui.documents.main.adapters.DocumentsAdapter
import ru.cyrodor.employee.ui.documents.main.viewModels.DocumentsNavigationEvent
import ru.cyrodor.employee.ui.documents.main.viewModels.DocumentsViewModel
import ru.cyrodor.employee.ui.documents.main.viewModels.UiState

class DocumentsFragment : SuperFragment(R.layout.fragment_documents) {

    private val binding by customViewBinding(FragmentDocumentsBinding::bind)

    /**
     * Resolved lazily on first access and stored in the nav graph's entry, so it survives
     * configuration changes and is shared with the other destinations in that graph.
     */
    private val viewModel: DocumentsViewModel by koinNavGraphViewModel(R.id.documents_flow_nav_graph)

    /**
     * Nullable because it is cleared in onDestroyView so no view-bound object outlives the view;
     * the span lookup and the uiFields collector reach it through safe calls.
     */
    private var adapter: DocumentsAdapter? = null

    /**
     * Set only in onCreate and consumed once in onViewCreated.
     */
    private var initDataLater = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the documents_flow_nav_graph entry, so it is touched here
        // only when that graph can be found. Otherwise init is deferred to onViewCreated. Neither
        // path runs after a configuration change, when the view model is kept.
        val freshStart = isFreshStart(savedInstanceState)
        // Worked cases: fresh start with the graph found gives false here and init runs now; fresh
        // start without the graph gives true and init waits; a non-fresh start gives false and no
        // init at all.
        initDataLater = freshStart && !isGraphSet()
        if (freshStart && isGraphSet()) {
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset after use so a later view recreation, such as returning from the back stack, does
        // not call init a second time.
        if (initDataLater) {
            viewModel.init()
            initDataLater = false
        }
        // initObservers runs after initViews so the uiFields collector finds the adapter already
        // built; otherwise the safe call would drop an emission.
        handleInsets()
        initViews()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from the order and info screens reached
        // below.
        viewModel.loadProgressOrders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    private fun handleInsets() = with(binding) {
        // The root is padded for the top system inset and the list for the bottom one, so the last
        // rows can scroll clear of the navigation bar.
        root.handleSystemUiInsetsWithPadding(top = true)
        recyclerView.handleSystemUiInsetsWithPadding(bottom = true)
    }

    private fun initViews() = with(binding) {
        adapter = DocumentsAdapter(navEventListener = {
            viewModel.tryOpenDocument(it)
        }, onHistoryButtonClick = {
            // переходим в раздел 'История заказов" плагина 'Документы"
            viewModel.openHistoryScreen()
            aReport(Event.CertHistoryOpen)
        })

        // Four columns in landscape, two in portrait; getSpanSize below must match these counts.
        val spanCount =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2

        recyclerView.apply {
            layoutManager = GridLayoutManager(root.context, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Worked example in portrait with 2 spans: each menu button takes 1 span, so
                    // two sit per row, and the history item takes 2, filling its own row; in
                    // landscape four buttons share a row and history takes all 4.
                    override fun getSpanSize(position: Int): Int {
                        // View types are resource ids, matched against the ids in the branches
                        // below.
                        val viewType = adapter?.getItemViewType(position)
                        val isLandscapeOrientation =
                            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                        return when (viewType) {
                            R.id.document_menu_button -> 1
                            R.id.document_menu_history -> if (isLandscapeOrientation) 4 else 2
                            else -> 0
                        }
                    }
                }
            }
            // Applies the same bottom and end spacing to each item; the lastItem offsets come from
            // the history button dimensions.
            addItemDecoration(
                RecyclerSpaceDecoration(
                    bottom = resources.getDimensionPixelSize(R.dimen.documents_recycler_items_bottom_spacing),
                    end = resources.getDimensionPixelSize(R.dimen.documents_recycler_items_end_spacing),
                ).apply {
                    lastItemTop = resources.getDimensionPixelSize(R.dimen.history_button_last_item_top)
                    lastItemEnd = resources.getDimensionPixelSize(R.dimen.history_button_last_item_end)
                    lastItemBottom = resources.getDimensionPixelSize(R.dimen.history_button_last_item_bottom)
                }
            )
        }
        recyclerView.adapter = adapter

        // Animates size changes of the documents container's children instead of letting them
        // jump.
        documents.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        closeButton.setOnClickListener {
            navigateBack()
        }

        // Retry from the error state repeats the same init call as the first load.
        pageReload.reloadBtn.setOnClickListener {
            viewModel.init()
        }
    }

    private fun initObservers() {
        // Bound to the view lifecycle and repeated on STARTED, so collection stops when the view
        // stops, resumes on start, and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    with(binding) {
                        when (state) {
                            UiState.Loading -> {
                                pageReload.container.visibility = View.GONE
                                recyclerShimmer.visibility = View.VISIBLE
                                recyclerView.visibility = View.GONE
                                message.visibility = View.GONE
                                warning.visibility = View.GONE
                            }
                            UiState.Success -> {
                                pageReload.container.visibility = View.GONE
                                recyclerShimmer.visibility = View.GONE
                                recyclerView.visibility = View.VISIBLE
                                message.visibility = View.GONE
                                warning.visibility = View.GONE
                            }
                            UiState.Empty -> {
                                pageReload.container.visibility = View.GONE
                                recyclerShimmer.visibility = View.GONE
                                recyclerView.visibility = View.GONE
                                warning.visibility = View.VISIBLE
                            }
                            UiState.Error -> {
                                pageReload.container.visibility = View.VISIBLE
                                recyclerShimmer.visibility = View.GONE
                                recyclerView.visibility = View.GONE
                                message.visibility = View.GONE
                                warning.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission replaces the adapter's whole button list; requireContext is called
                // while the view is at least started, when the fragment is attached.
                viewModel.uiFields.collect { uiField ->
                    adapter?.setData(uiField.getButtons(requireContext()))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a non-null result from getContentIfNotHandled leads to navigation; a null
                // result is ignored, including after collection restarts on STARTED.
                viewModel.effect.collect { event ->
                    event.getContentIfNotHandled()?.let { navEvent ->
                        when (navEvent) {
                            is DocumentsNavigationEvent.LoadingContainer -> navigateForward(
                                DocumentsFragmentDirections.toLoadingContainer(
                                    type = navEvent.type
                                )
                            )
                            is DocumentsNavigationEvent.DocumentOrder -> navigateForward(
                                DocumentsFragmentDirections.mainToOrder(
                                    type = navEvent.type
                                )
                            )
                            is DocumentsNavigationEvent.DocumentInfo -> navigateForward(DocumentsFragmentDirections.toCertificateInfoFragment(navEvent.type, navEvent.guid))
                            DocumentsNavigationEvent.OrdersHistory -> navigateForward(DocumentsFragmentDirections.toOrdersFragment())
                        }
                    }
                }
            }
        }
    }

    /**
     * findDestination returns null when the nav controller's graph holds no destination with this
     * id.
     */
    private fun isGraphSet() = findNavController().findDestination(R.id.documents_flow_nav_graph) != null

    /**
     * Set to false here; this fragment pads for system insets itself in handleInsets.
     */
    override val defaultHandleInsets: Boolean = false
}
