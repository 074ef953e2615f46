/*
 * Shows the privileges of the one group passed in the navigation arguments, with a header scene
 * and a search scene that share one list. User input goes to the view model: header buttons, query
 * text, close, reload and item clicks. The view model's flows come back to the views: uiState
 * picks which of shimmer, list, dimming overlay, message or reload screen is shown;
 * searchResultsState fills the adapter; effect opens the details screen; screenState swaps the
 * header and search scenes; searchFlow writes the query into the SearchView. Each collector runs
 * only while the view is at least STARTED. initScenes must run before initObservables, because the
 * screenState collector uses the transition.
 */
package ru.cyrodor.employee.ui.privileges.list.fragment

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PrivilegeClick
import ru.cyrodor.employee.core.analytics.PrivilegeFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.helpers.removeCloseBtnRipple
import ru.cyrodor.employee.core.utilities.helpers.updateQuery
import ru.cyrodor.employee.core.utilities.views.handleSystemUiInsetsWithPadding
import ru.cyrodor.employee.databinding.FragmentPrivilegesListBinding
import ru.cyrodor.employee.databinding.IncludePrivilegeInfoHeaderBinding
import ru.cyrodor.employee.databinding.IncludePrivilegeSearchBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.privileges.general.PrivilegeTransition
import ru.cyrodor.employee.ui.privileges.general.model.RecyclerVisibility
import ru.cyrodor.employee.ui.privileges.general.model.ScreenState
import ru.cyrodor.employee.ui.privileges.list.adapters.PrivilegeClickArea
import ru.cyrodor.employee.ui.privileges.list.adapters.PrivilegeListAdapter
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.viewModels.PrivilegesInfoEffect
import ru.cyrodor.employee.ui.privileges.list.viewModels.PrivilegesListViewModel
import ru.cyrodor.employee.ui.privileges.list.viewModels.UiState

class PrivilegeListFragment : SuperFragment(R.layout.fragment_privileges_list) {

    private val binding: FragmentPrivilegesListBinding by viewBinding(FragmentPrivilegesListBinding::bind)

    private val viewModel: PrivilegesListViewModel by viewModel()
    private val args: PrivilegeListFragmentArgs by navArgs()
    /**
     * Inflated against sceneRoot without attaching; the header view is only handed to
     * PrivilegeTransition, which places it. searchBinding below is built the same way.
     */
    private val headerBinding: IncludePrivilegeInfoHeaderBinding by viewBinding { _: PrivilegeListFragment ->
        IncludePrivilegeInfoHeaderBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }
    private val searchBinding: IncludePrivilegeSearchBinding by viewBinding { _: PrivilegeListFragment ->
        IncludePrivilegeSearchBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }
    /**
     * Assigned in initScenes during onViewCreated; onDestroyView calls clearScenes on it, so it is
     * set by then.
     */
    private lateinit var privilegeTransition: PrivilegeTransition

    /**
     * Built lazily by setUpAdapter on the first list emission and set to null in onDestroyView, so
     * a recreated view gets a new adapter attached to its new RecyclerView.
     */
    private var adapter: PrivilegeListAdapter? = null

    /**
     * In any Search state (Empty, Result or NotFound), back asks the view model to close the
     * search and returns false; in every other state it returns true.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.uiState.value is UiState.Search) {
            viewModel.onCloseClick()

            false
        } else true
    }

    /**
     * False because handleInsets applies the system bar paddings to the root and the list itself.
     */
    override val defaultHandleInsets: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, so a configuration change does not load the group again.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init(args.group)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initScenes creates privilegeTransition before initObservables starts the
        // screenState collector that calls it. initViews sets the layout manager before the first
        // list emission attaches the adapter.
        handleInsets()
        initScenes()
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        privilegeTransition.clearScenes()
        adapter = null
    }

    private fun initScenes() {
        privilegeTransition = PrivilegeTransition(
            binding.sceneRoot, headerBinding, searchBinding
        )

        // Callbacks given to the transition: going to the header hides the keyboard, and going to
        // search opens it on the search field.
        privilegeTransition.setToHeader({
            closeKeyboard()
        })
        privilegeTransition.setToSearch({
            searchBinding.searchView.showKeyboard()
        })
    }

    private fun initRecycler() = binding.recyclerView.apply {
        // Vertical scrolling is blocked while the search query is empty, except during layout passes
        val staticLayoutManager = object : LinearLayoutManager(requireContext()) {
            // Set in onLayoutChildren and cleared in onLayoutCompleted, so canScrollVertically
            // reports true for the whole layout pass.
            private var isInLayout = false
            // Read from uiState on every call, so the lock follows the current state without being
            // updated.
            private val canScroll: Boolean
                get() = viewModel.uiState.value !is UiState.Search.Empty

            override fun canScrollVertically(): Boolean {
                if (isInLayout) {
                    return true
                }
                // Outside layout, for example in Search.Empty, this returns false even when the
                // content is taller than the list.
                return super.canScrollVertically() && canScroll
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                isInLayout = true
                super.onLayoutChildren(recycler, state)
            }

            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                isInLayout = false
            }
        }

        layoutManager = staticLayoutManager
    }

    private fun handleInsets() {
        // Root gets bottom inset padding; the list gets right inset padding only.
        binding.root.handleSystemUiInsetsWithPadding(
            bottom = true,
        )
        binding.recyclerView.handleSystemUiInsetsWithPadding(
            right = true,
        )
    }

    private fun initViews() {
        initRecycler()
        headerBinding.backButton.setOnClickListener {
            navigateBack()
        }
        headerBinding.searchButton.setOnClickListener {
            viewModel.onSearchClick()
            aReport(Event.PrivilegeSearchClick(PrivilegeFrom.GROUP))
        }
        // Formats the header with the group name from the navigation arguments.
        headerBinding.title.text = resources.getString(R.string.privileges_list_header, args.group.name)

        searchBinding.apply {
            closeButton.setOnClickListener { viewModel.onCloseClick() }
            subtitle.isVisible = true
            subtitle.text = resources.getString(R.string.privileges_search_subtitle, args.group.name)
            searchView.removeCloseBtnRipple()
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Every change, including clearing the field to an empty string, is passed to
                    // the view model.
                    viewModel.setSearchQuery(newText)
                    return true
                }

                // Submit is consumed with no extra action, since the search already follows each
                // text change.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }
            })
        }

        // Animates size changes inside the constraint layout when setVisible toggles child
        // visibility.
        binding.constraint.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.pageReload.reloadBtn.setOnClickListener {
            // Reload repeats the same load that onCreate does on a fresh start, for the same
            // group.
            viewModel.init(args.group)
        }
    }

    private fun initObservables() {
        val uiState = viewModel.uiState
        // The collector is tied to the view lifecycle and restarts on each STARTED, so it never
        // touches a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    when (state) {
                        is UiState.Loading -> {
                            // Each branch passes only what it shows; setVisible's defaults hide
                            // everything else.
                            setVisible(shimmer = true)
                        }
                        is UiState.Success -> {
                            setVisible(
                                searchButton = true,
                                recyclerVisibility = RecyclerVisibility.VISIBLE
                            )
                        }
                        is UiState.Empty -> {
                            setVisible(messageId = R.string.privileges_info_not_found)
                        }
                        is UiState.Error -> {
                            setVisible(reloadScreen = true)
                        }
                        is UiState.Search -> {
                            when (state) {
                                is UiState.Search.Empty -> {
                                    // HALF_VISIBLE shows the list under listDisableView, and the
                                    // layout manager blocks scrolling in this state.
                                    setVisible(
                                        recyclerVisibility = RecyclerVisibility.HALF_VISIBLE
                                    )
                                }
                                is UiState.Search.Result -> {
                                    setVisible(recyclerVisibility = RecyclerVisibility.VISIBLE)
                                }
                                is UiState.Search.NotFound -> {
                                    setVisible(messageId = R.string.privileges_search_results_empty)
                                }
                            }
                        }
                    }
                }
            }
        }
        val searchResultsState = viewModel.searchResultsState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchResultsState.collect {
                    // The first emission creates and attaches the adapter; later ones only submit
                    // the new list.
                    setUpAdapter { adapter ->
                        adapter.submitList(it)
                    }
                }
            }
        }

        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effect.collect {
                    // Unwrapped through contentIfNotHandled; anything other than
                    // OpenPrivilegeDetails, including null, is ignored.
                    val effect = it.contentIfNotHandled
                    when (effect) {
                        is PrivilegesInfoEffect.OpenPrivilegeDetails -> {
                            navigateForward(
                                PrivilegeListFragmentDirections.toPrivilegesDetailsFragment(
                                    effect.privilege,
                                    effect.buttonClicked,
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        val screenState = viewModel.screenState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenState.collect {
                    when (it) {
                        // The else branch ignores any other ScreenState value.
                        ScreenState.DEFAULT -> {
                            privilegeTransition.goToHeader()
                        }
                        ScreenState.SEARCH -> {
                            privilegeTransition.goToSearch()
                        }
                        else -> {}
                    }
                }
            }
        }

        val searchFlow = viewModel.searchFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchFlow.collect {
                    // Writes the view model's query into the search field.
                    searchBinding.searchView.updateQuery(it)
                }
            }
        }
    }

    private fun setUpAdapter(setUp: (PrivilegeListAdapter) -> Unit): PrivilegeListAdapter {
        // Reuses the stored adapter when there is one. Clicks map to a details button: ROOT and
        // HOW_TO_GET both open HOW_TO_GET, and CONDITIONS opens CONDITIONS. Analytics keeps them
        // apart, so a ROOT click opens HOW_TO_GET but reports ITEM.
        val adapter = adapter ?: PrivilegeListAdapter(
            requireContext(),
        ) { privilegeModel, clickArea ->
            viewModel.openDetails(
                privilegeModel,
                when (clickArea) {
                    PrivilegeClickArea.ROOT,
                    PrivilegeClickArea.HOW_TO_GET -> PrivilegeButtonEnum.HOW_TO_GET
                    PrivilegeClickArea.CONDITIONS -> PrivilegeButtonEnum.CONDITIONS
                },
            )
            aReport(
                Event.PrivilegeOpen(
                    privilegeModel.id,
                    PrivilegeFrom.GROUP,
                    when (clickArea) {
                        PrivilegeClickArea.ROOT -> PrivilegeClick.ITEM
                        PrivilegeClickArea.HOW_TO_GET -> PrivilegeClick.HOW_TO_GET
                        PrivilegeClickArea.CONDITIONS -> PrivilegeClick.CONDITIONS
                    }
                )
            )
        }.also {
            this.adapter = it
        }

        // The callback (submitList) runs before the adapter is attached, so the first attach
        // already has data.
        setUp(adapter)

        binding.recyclerView.apply {
            // Attaches only when the RecyclerView has no adapter, so later emissions do not reset
            // it.
            if (this.adapter == null) {
                this.adapter = adapter
            }
        }

        return adapter
    }

    /**
     * Every parameter defaults to hidden, so each call sets the full visibility of all parts. For
     * example, setVisible(messageId = R.string.privileges_info_not_found) hides the shimmer,
     * search button, reload screen, list and overlay, and shows only the message.
     */
    private fun setVisible(
        shimmer: Boolean = false,
        recyclerVisibility: RecyclerVisibility = RecyclerVisibility.INVISIBLE,
        @StringRes messageId: Int? = null,
        searchButton: Boolean = false,
        reloadScreen: Boolean = false
    ) = with(binding) {
        this.shimmer.isVisible = shimmer

        headerBinding.searchButton.isVisible = searchButton

        pageReload.container.isVisible = reloadScreen

        when (recyclerVisibility) {
            RecyclerVisibility.VISIBLE -> {
                listDisableView.isVisible = false
                recyclerView.isVisible = true
            }
            RecyclerVisibility.INVISIBLE -> {
                listDisableView.isVisible = false
                recyclerView.isVisible = false
            }
            RecyclerVisibility.HALF_VISIBLE -> {
                listDisableView.isVisible = true
                recyclerView.isVisible = true
            }
        }

        // Text is set only for a non-null id; a hidden message keeps its previous text.
        message.isVisible = messageId != null
        messageId?.let {
            message.text = message.context.getString(messageId)
        }
    }
}
