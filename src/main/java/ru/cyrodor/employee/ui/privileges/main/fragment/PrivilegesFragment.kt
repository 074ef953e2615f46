/*
 * Drives the privileges home screen: a grid menu of privilege groups, a search mode with results,
 * an order button and navigation effects, all fed by PrivilegesMenuViewModel. Each view model flow
 * has its own collector in the view lifecycle scope that runs while the view is started. The
 * uiState and screenState collectors call back into setVisible and privilegeTransition, which
 * swaps the header and search views inside sceneRoot. The adapters and the transition are built
 * for each view and released in onDestroyView. The view model, loaded on a fresh start, keeps its
 * data across view recreation.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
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
import ru.cyrodor.employee.databinding.FragmentPrivilegesBinding
import ru.cyrodor.employee.databinding.IncludePrivilegeSearchBinding
import ru.cyrodor.employee.databinding.IncludePrivilegesHeaderBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.privileges.general.PrivilegeTransition
import ru.cyrodor.employee.ui.privileges.general.model.RecyclerVisibility
import ru.cyrodor.employee.ui.privileges.list.adapters.PrivilegeClickArea
import ru.cyrodor.employee.ui.privileges.list.adapters.PrivilegeListAdapter
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.main.adapters.PrivilegesMenuAdapter
import ru.cyrodor.employee.ui.privileges.main.models.CanOrderPrivilegeState
import ru.cyrodor.employee.ui.privileges.main.viewModels.PrivilegeNavigationEvent
import ru.cyrodor.employee.ui.privileges.main.viewModels.PrivilegesMenuViewModel
import ru.cyrodor.employee.ui.privileges.main.viewModels.UiState

class PrivilegesFragment : SuperFragment(R.layout.fragment_privileges) {

    val binding: FragmentPrivilegesBinding by viewBinding(FragmentPrivilegesBinding::bind)

    /**
     * Held by the fragment rather than its view, so the data survives view recreation for as long
     * as the fragment stays.
     */
    val viewModel: PrivilegesMenuViewModel by viewModel()

    /**
     * Inflated with sceneRoot for layout params but not attached. PrivilegeTransition places the
     * header or search view into the scene root.
     */
    private val headerBinding: IncludePrivilegesHeaderBinding by viewBinding { _: PrivilegesFragment ->
        IncludePrivilegesHeaderBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }
    private val searchBinding: IncludePrivilegeSearchBinding by viewBinding { _: PrivilegesFragment ->
        IncludePrivilegeSearchBinding.inflate(layoutInflater, binding.sceneRoot, false)
    }
    /**
     * Set in initScenes on every onViewCreated; reading it before then throws.
     */
    internal lateinit var privilegeTransition: PrivilegeTransition

    /**
     * Both adapters are nulled in onDestroyView, so the setUp methods build new ones for the next
     * view instead of reusing those bound to the old recyclers.
     */
    private var menuAdapter: PrivilegesMenuAdapter? = null
    private var privilegesAdapter: PrivilegeListAdapter? = null

    override fun onBackPressed(): Boolean {
        // In search mode, back only closes the search.
        return if (viewModel.uiState.value is UiState.Search) {
            viewModel.onCloseClick()
            false
        } else true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel.init runs only when isFreshStart returns true here. The reload button calls it
        // again on demand.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Before initObservables: the screenState collector uses privilegeTransition.
        initScenes()
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The transition holds this view's header and search bindings, so its scenes are cleared
        // together with the adapters.
        privilegeTransition.clearScenes()
        menuAdapter = null
        privilegesAdapter = null
    }

    private fun initScenes() {
        privilegeTransition = PrivilegeTransition(binding.sceneRoot, headerBinding, searchBinding)
        // The lambdas passed here go with each scene: the header scene closes the keyboard, and
        // the search scene opens it on the search view.
        privilegeTransition.setToHeader({ closeKeyboard() })
        privilegeTransition.setToSearch({ searchBinding.searchView.showKeyboard() })
    }

    private fun initViews() {
        binding.backButton.setOnClickListener { navigateBack() }
        headerBinding.searchButton.setOnClickListener {
            viewModel.onSearchClick()
            aReport(Event.PrivilegeSearchClick(PrivilegeFrom.MAIN))
        }
        searchBinding.apply {
            closeButton.setOnClickListener { viewModel.onCloseClick() }
            searchView.removeCloseBtnRipple()
            searchView.setOnQueryTextListener(PrivilegesSearchQueryListener(viewModel))
        }
        binding.orderPrivilegeButton.setOnClickListener {
            navigateForward(PrivilegesFragmentDirections.toPrivilegeOrderFragment())
            aReport(Event.PrivilegeOrderClick)
        }
        // Reload calls init again, the same load that onCreate starts on a fresh start.
        binding.pageReload.reloadBtn.setOnClickListener { viewModel.init() }
    }

    private fun initObservables() {
        // Every observer below is launched in the view lifecycle scope through launchOnStarted, so
        // all of them end with the view.
        launchOnStarted { observeOnStarted(Lifecycle.State.STARTED, viewModel.uiState, UiStateCollector(this)) }
        launchOnStarted { observeOnStarted(Lifecycle.State.STARTED, viewModel.screenState, ScreenStateCollector(this)) }
        launchOnStarted {
            // Each groups value goes through setUpMenuAdapter. The first emission for a view
            // creates the adapter and layout; later emissions only pass new data to them.
            observeOnStarted(Lifecycle.State.STARTED, viewModel.groupsState) { groups ->
                setUpMenuAdapter { it.setData(groups) }
            }
        }
        launchOnStarted {
            observeOnStarted(Lifecycle.State.STARTED, viewModel.searchResultState) { list ->
                setUpPrivilegesAdapter { it.submitList(list) }
            }
        }
        launchOnStarted {
            observeOnStarted(Lifecycle.State.STARTED, viewModel.searchQuery) {
                searchBinding.searchView.updateQuery(it)
            }
        }
        launchOnStarted {
            observeOnStarted(Lifecycle.State.STARTED, viewModel.canOrderPrivilege) { state ->
                val button = binding.orderPrivilegeButton
                when (state) {
                    // Idle leaves the button as the previous state left it.
                    CanOrderPrivilegeState.Idle -> Unit
                    // Loading shows the button with its spinner. Success then hides the button
                    // when ordering is not allowed and ends loading with the canOrder result. Gone
                    // hides the button whatever state came before.
                    CanOrderPrivilegeState.Loading -> {
                        button.isVisible = true
                        button.startLoading()
                    }
                    CanOrderPrivilegeState.Gone -> button.isVisible = false
                    is CanOrderPrivilegeState.Success -> {
                        button.isVisible = state.canOrder
                        button.stopLoading(state.canOrder)
                    }
                }
            }
        }
        launchOnStarted {
            observeOnStarted(Lifecycle.State.STARTED, viewModel.effect) { event ->
                when (val navigation = event.contentIfNotHandled) {
                    is PrivilegeNavigationEvent.List -> navigateForward(
                        PrivilegesFragmentDirections.toPrivilegeInfoFragment(navigation.group)
                    )
                    is PrivilegeNavigationEvent.Details -> navigateForward(
                        PrivilegesFragmentDirections.toPrivilegesDetailsFragment(
                            navigation.privilege, navigation.buttonClicked
                        )
                    )
                    null -> Unit
                }
            }
        }
    }

    private fun launchOnStarted(block: suspend PrivilegesFragment.() -> Unit) {
        // The block runs with this fragment as its receiver, which lets it call observeOnStarted
        // and reach the bindings directly.
        viewLifecycleOwner.lifecycleScope.launch { block() }
    }

    /**
     * The adapter is created once per view; each call hands it to setUp.
     */
    fun setUpMenuAdapter(setUp: (PrivilegesMenuAdapter) -> Unit) {
        // A group tap asks the view model to open that group's list and reports the group id. The
        // menu button opens the order history directly.
        val adapter = menuAdapter ?: PrivilegesMenuAdapter(
            navEventListener = { group ->
                viewModel.openPrivilegeList(group)
                aReport(Event.PrivilegeGroupClick(group.id))
            },
            menuButtonClickListener = {
                navigateForward(PrivilegesFragmentDirections.toOrderHistory())
                aReport(Event.PrivilegeOrderHistoryOpen)
            }
        ).also { menuAdapter = it }

        setUp(adapter)

        binding.menuRecycler.apply {
            // The layout manager and adapter are attached only while the recycler has no adapter,
            // which means on the first call for this view. Later calls only pass data. The span
            // count is read at that moment: 4 columns in landscape and 2 otherwise.
            if (this.adapter == null) {
                val isLandscape =
                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                layoutManager = MenuGridLayoutManager(
                    if (isLandscape) 4 else 2, this@PrivilegesFragment, requireContext()
                ).also { it.spanSizeLookup = MenuSpanSizeLookup(this) }
                this.adapter = adapter
            }
        }
    }

    fun setUpPrivilegesAdapter(setUp: (PrivilegeListAdapter) -> Unit) {
        // ROOT and HOW_TO_GET both open the details at the how-to-get button. Analytics still
        // tells them apart, as ITEM for ROOT and as HOW_TO_GET.
        val adapter = privilegesAdapter ?: PrivilegeListAdapter(requireContext()) { privilege, clickArea ->
            viewModel.openPrivilegeDetails(
                privilege,
                when (clickArea) {
                    PrivilegeClickArea.ROOT,
                    PrivilegeClickArea.HOW_TO_GET -> PrivilegeButtonEnum.HOW_TO_GET
                    PrivilegeClickArea.CONDITIONS -> PrivilegeButtonEnum.CONDITIONS
                }
            )
            aReport(
                Event.PrivilegeOpen(
                    privilege.id,
                    PrivilegeFrom.MAIN,
                    when (clickArea) {
                        PrivilegeClickArea.ROOT -> PrivilegeClick.ITEM
                        PrivilegeClickArea.HOW_TO_GET -> PrivilegeClick.HOW_TO_GET
                        PrivilegeClickArea.CONDITIONS -> PrivilegeClick.CONDITIONS
                    }
                )
            )
        }.also { privilegesAdapter = it }

        setUp(adapter)

        // As with the menu, the adapter is attached only once per view; each later call just
        // submits a new list.
        if (binding.privilegesRecycler.adapter == null) {
            binding.privilegesRecycler.adapter = adapter
        }
    }

    /**
     * Every flag defaults to hidden, so each call sets the whole screen.
     */
    fun setVisible(
        showMenu: RecyclerVisibility = RecyclerVisibility.INVISIBLE,
        showError: Boolean = false,
        showOptions: Boolean = false,
        showResults: Boolean = false,
        showNothingFoundMessage: Boolean = false,
        showProgress: Boolean = false,
        showEmpty: Boolean = false,
    ) = with(binding) {
        // Only INVISIBLE hides the menu. Any other value shows it; HALF_VISIBLE also shows the
        // disable view.
        menuRecycler.isVisible = showMenu != RecyclerVisibility.INVISIBLE
        // Over a half-visible menu the disable view dims it and takes its touches.
        listDisableView.isVisible = showMenu == RecyclerVisibility.HALF_VISIBLE
        pageReload.container.isVisible = showError
        // The search button sits in the detached header binding, so it is reached through
        // headerBinding rather than binding.
        headerBinding.searchButton.isVisible = showOptions
        privilegesRecycler.isVisible = showResults
        searchResultEmptyMessage.isVisible = showNothingFoundMessage
        shimmer.isVisible = showProgress
        emptyMessage.isVisible = showEmpty
    }
}
