package ru.cyrodor.employee.ui.documents.main.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.databinding.FragmentDocumentLoadingContainerBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.main.models.DocumentsInfoData
import ru.cyrodor.employee.ui.documents.main.viewModels.DocumentsViewModel
import ru.cyrodor.employee.ui.documents.main.viewModels.ProgressOrderState
import ru.cyrodor.employee.ui.documents.order.fragments.DocumentOrderFragment

/**
 * Opened from the documents menu when a type is tapped before the in-progress orders have loaded
 * (or after they failed). It waits for them in the menu's view model and then replaces itself with
 * the type's order in progress, or with a new order form.
 */
class DocumentLoadingContainerFragment : SuperFragment(R.layout.fragment_document_loading_container) {

    private val binding by viewBinding(FragmentDocumentLoadingContainerBinding::bind)

    private val viewModel: DocumentsViewModel by koinNavGraphViewModel(R.id.documents_flow_nav_graph)

    private val args: DocumentLoadingContainerFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            title.text = DocumentsInfoData.from(args.type, requireContext()).title
            fakeCard.transitionName = DocumentOrderFragment.INFO_CARD_TRANSITION_NAME
            fakeButton.transitionName = DocumentOrderFragment.BTN_TRANSITION_NAME
            backButton.setOnClickListener { navigateBack() }
            pageReload.reloadBtn.setOnClickListener { viewModel.loadProgressOrders() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.progressOrderState.collect { state ->
                    binding.loadingShimmer.isVisible = state == ProgressOrderState.Loading
                    binding.pageReload.container.isVisible = state == ProgressOrderState.Error
                    if (state is ProgressOrderState.Success) openDocument(state)
                }
            }
        }
    }

    private fun openDocument(state: ProgressOrderState.Success) {
        // This screen only stands in while loading, so it leaves the back stack when it moves on.
        val popSelf = NavOptions.Builder()
            .setPopUpTo(R.id.documentLoadingContainerFragment, true)
            .build()
        val order = state.data.firstOrNull { it.type == args.type }
        val directions = if (order != null) {
            DocumentLoadingContainerFragmentDirections.toCertificateInfoFragment(args.type, order.guid)
        } else {
            DocumentLoadingContainerFragmentDirections.toOrderFragment(args.type)
        }
        navigate(directions, popSelf)
    }
}
