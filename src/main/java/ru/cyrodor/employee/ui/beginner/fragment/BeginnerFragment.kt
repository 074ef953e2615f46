/*
 * Shows the organizations that BeginnerViewModel loads and opens a web view for the one the user
 * picks. onCreate starts loading. onViewCreated wires the list, the buttons and a collector of
 * uiState, and that collector switches between the loading indicator, the reload panel, the list
 * and an empty message. The item adapter is a fragment field, so it lives longer than any one
 * view; onDestroyView detaches it from the RecyclerView. Both the item-click path and the
 * single-organization path lead to navigateToWebView with an organization URL.
 */
package ru.cyrodor.employee.ui.beginner.fragment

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
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.beginner.adapter.BeginnerOrganizationAbstractItem
import ru.cyrodor.employee.ui.beginner.viewModel.BeginnerViewModel
import ru.cyrodor.employee.ui.beginner.viewModel.UiState
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration

class BeginnerFragment : SuperFragment(R.layout.layout_list_selector) {

    private val viewModel: BeginnerViewModel by viewModel()
    private val binding: LayoutListSelectorBinding by viewBinding(LayoutListSelectorBinding::bind)
    /**
     * Rows in this adapter persist across view recreation until a later Loaded state replaces
     * them.
     */
    private val adapter = ItemAdapter<BeginnerOrganizationAbstractItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts only on a fresh start. After a configuration change, the ViewModel's
        // existing state is reused instead of triggering a second load.
        if (isFreshStart(savedInstanceState)) viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        // Clearing the adapter lets the RecyclerView unregister from it, so the long-lived item
        // adapter does not keep the destroyed view reachable.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun initViews() = with(binding) {
        // Pull-to-refresh is disabled; the reload button in the error panel is the only way to
        // retry.
        swipeRefresh.isEnabled = false

        val fastAdapter = FastAdapter.with(adapter)
        // Returning true marks the click as consumed; each tap opens that row's URL as a forward
        // navigation.
        fastAdapter.onClickListener = { _, _, item, _ ->
            navigateToWebView(item.organizationData.url, false)
            true
        }
        recycler.adapter = fastAdapter
        recycler.addItemDecoration(DividerDecoration(root.context, R.color.divider_color).apply {
            setHorizontalMargin(20)
        })

        backButton.setOnClickListener { navigateBack() }
        // Calling init again makes the ViewModel emit new states, and the collector below then
        // updates the screen.
        pageReload.reloadBtn.setOnClickListener { viewModel.init() }
        closeButton.isVisible = false
    }

    private fun initObservers() = with(binding) {
        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on return.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    when (it) {
                        is UiState.Loading -> {
                            title.text = ""
                            loadingIndicator.isVisible = true
                            recycler.isVisible = false
                            message.isVisible = false
                            pageReload.container.isVisible = false
                        }
                        is UiState.Error -> {
                            title.text = ""
                            loadingIndicator.isVisible = false
                            recycler.isVisible = false
                            message.isVisible = false
                            pageReload.container.isVisible = true
                        }
                        is UiState.Loaded -> {
                            // A single organization is opened directly instead of being listed
                            if (it.data.size == 1) {
                                // The visibility updates below still run after this navigation
                                // call.
                                navigateToWebView(it.data.first().url, true)
                            } else {
                                // set replaces every existing row, so three organizations yield
                                // exactly three rows regardless of earlier contents.
                                adapter.set(it.data.map { item -> BeginnerOrganizationAbstractItem(item) })
                                title.text = getString(R.string.choose_organization)
                            }
                            loadingIndicator.isVisible = false
                            recycler.isVisible = true
                            message.isVisible = false
                            pageReload.container.isVisible = false
                        }
                        is UiState.Empty -> {
                            // The title stays visible so the empty message reads as an empty
                            // choice rather than an error.
                            title.text = getString(R.string.choose_organization)
                            loadingIndicator.isVisible = false
                            recycler.isVisible = false
                            message.isVisible = true
                            message.text = root.context.getString(R.string.beginner_empty_org_list)
                            pageReload.container.isVisible = false
                        }
                    }
                }
            }
        }
    }

    /**
     * When true, the pop-back-stack direction is used so this screen is not kept behind the web
     * view; when false, navigateForward leaves it on the back stack so back returns to the list.
     */
    private fun navigateToWebView(link: String, isSingleOrganization: Boolean) {
        if (isSingleOrganization) {
            navigate(BeginnerFragmentDirections.toWebviewFragmentPopBackstack(link))
        } else {
            navigateForward(BeginnerFragmentDirections.toWebviewFragment(link))
        }
    }
}
