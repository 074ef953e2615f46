/*
 * Shows the organizations from the signing view model as a list and lets the user pick one.
 * Tapping a row passes that item's data to the view model and then navigates back. onViewCreated
 * hides the close button, message, loading and reload views and disables swipe refresh. It then
 * attaches a FastAdapter with dividers and collects organizationsState. onDestroyView detaches
 * that adapter from the recycler.
 */
package ru.cyrodor.employee.ui.signingDocs.list.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.signingDocs.list.adapter.OrganizationAbstractItem
import ru.cyrodor.employee.ui.signingDocs.list.viewModel.SigningDocumentListViewModel

class SigningDocumentOrganizationSelectionFragment : SuperFragment(R.layout.layout_list_selector) {
    private val binding by viewBinding(LayoutListSelectorBinding::bind)

    // Shared with the document list through the signing navigation graph
    private val viewModel: SigningDocumentListViewModel by koinNavGraphViewModel(R.id.signing_document_nav_graph)

    /**
     * The item adapter is a fragment field, so it outlives each view; the recycler's FastAdapter
     * wrapper is rebuilt around it in every onViewCreated.
     */
    internal val adapter = ItemAdapter<OrganizationAbstractItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener { navigateBack() }
        binding.closeButton.isVisible = false
        binding.message.isVisible = false
        binding.loadingIndicator.isVisible = false
        binding.pageReload.root.isVisible = false
        binding.swipeRefresh.isEnabled = false

        binding.title.text = resources.getString(R.string.choose_organization)

        binding.recycler.addItemDecoration(DividerDecoration(requireContext())
            .apply {
                setHorizontalMargin(20)
            }
        )
        val fastAdapter = FastAdapter.with(adapter).apply {
            // Returning true marks the click as handled, after the organization is stored and the
            // screen is popped.
            onClickListener = { _, _, item, _ ->
                viewModel.setOrganizationDocuments(item.data)
                navigateBack()
                true
            }
        }
        binding.recycler.adapter = fastAdapter

        val organizationsState = viewModel.organizationsState
        // Collection runs in the view's lifecycle scope and only while it is at least STARTED, so
        // it pauses when the view stops and restarts from the flow's current value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                organizationsState.collect { state ->
                    if (state != null) {
                        // The diff dispatches item-level changes rather than replacing the whole
                        // list.
                        FastAdapterDiffUtil.set(
                            adapter,
                            adapter.intercept(state.items.map(::OrganizationAbstractItem))
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so the recycler is unhooked from it here.
        binding.recycler.adapter = null
    }
}
