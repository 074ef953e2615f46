/*
 * Shows a read-only list of the user's organizations in the shared list-selector layout, fed by a
 * view model scoped to the profile navigation graph. onViewCreated first sets up the layout,
 * hiding the pieces this screen does not use and attaching the adapter. It then starts collecting
 * the view model's organizations stream. Each emission is passed through flattenSorted and
 * replaces the adapter's whole list, so the adapter must be attached before collection starts.
 */
package ru.cyrodor.employee.ui.profile.main.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.data.profile.dto.flattenSorted
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.profile.main.adapter.OrganizationsAdapter
import ru.cyrodor.employee.ui.profile.main.viewModels.ProfileFragmentViewModel

class ProfileOrganizationListFragment : SuperFragment(R.layout.layout_list_selector) {

    private val binding: LayoutListSelectorBinding by viewBinding(LayoutListSelectorBinding::bind)

    private val organizationAdapter = OrganizationsAdapter()
    /**
     * Scoped to profile_nav_graph, so this screen shares one view model instance, and its
     * organizations, with the other destinations in that graph instead of getting a fresh one.
     */
    private val viewModel: ProfileFragmentViewModel by koinNavGraphViewModel(R.id.profile_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    private fun initViews() = with(binding) {
        backButton.setOnClickListener { navigateBack() }
        closeButton.isVisible = false
        message.isVisible = false
        pageReload.container.isVisible = false

        title.text = resources.getString(R.string.profile_my_organizations)
        loadingIndicator.isVisible = false
        // No refresh listener is set here, so the gesture is turned off and the list changes only
        // when the stream emits.
        swipeRefresh.isEnabled = false
        recycler.apply {
            isVisible = true
            adapter = organizationAdapter
            addItemDecoration(
                DividerDecoration(root.context, R.color.divider_color).apply {
                    setHorizontalMargin(20)
                }
            )
        }
    }

    private fun initObservables() {
        val organizations = viewModel.organizations
        // Collect only while the view lifecycle is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            // When the view drops below STARTED the collection is cancelled. When it returns,
            // collection restarts, and the adapter list is set again from whatever the stream
            // emits then.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission replaces the adapter contents completely rather than merging, so
                // duplicates or removals follow the latest list exactly.
                organizations.collect { organizationsList ->
                    organizationAdapter.setList(organizationsList.flattenSorted())
                }
            }
        }
    }

}
