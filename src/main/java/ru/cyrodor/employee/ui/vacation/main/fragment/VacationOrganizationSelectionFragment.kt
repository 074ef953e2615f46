package ru.cyrodor.employee.ui.vacation.main.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.vacation.main.adapter.VacationOrganizationAbstractItem
import ru.cyrodor.employee.ui.vacation.main.viewModel.VacationMainViewModel

class VacationOrganizationSelectionFragment :
    SuperFragment(R.layout.layout_list_selector) {

    private val binding by viewBinding(LayoutListSelectorBinding::bind)

    // Shared with the other screens of the vacation navigation graph
    private val viewModel by koinNavGraphViewModel<VacationMainViewModel>(R.id.vacation_nav_graph)
    private val adapter = ItemAdapter<VacationOrganizationAbstractItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener { navigateBack() }
        // The shared selector layout also has close, message, loading and reload views, none of
        // which this screen uses.
        binding.closeButton.isVisible = false
        binding.message.isVisible = false
        binding.loadingIndicator.isVisible = false
        binding.pageReload.root.isVisible = false
        // Pull-to-refresh stays off because the list comes from data the view model already holds.
        binding.swipeRefresh.isEnabled = false
        binding.title.text = resources.getString(R.string.choose_organization)
        binding.recycler.addItemDecoration(DividerDecoration(requireContext()).apply {
            setHorizontalMargin(20)
        })

        val fastAdapter = FastAdapter.with(adapter).apply {
            // The choice is stored in the graph-scoped view model, so it outlives this fragment
            // after navigating back. Returning true marks the click as handled.
            onClickListener = { _, _, item: VacationOrganizationAbstractItem, _ ->
                viewModel.selectOrganization(item.data)
                navigateBack()
                aReport(Event.VacationCompanySelect)
                true
            }
        }

        binding.recycler.adapter = fastAdapter
        // The list is filled once per view creation. Later changes to organizations show only when
        // the view is recreated.
        adapter.set(viewModel.getOrganizations().map { VacationOrganizationAbstractItem(it) })
    }
}
