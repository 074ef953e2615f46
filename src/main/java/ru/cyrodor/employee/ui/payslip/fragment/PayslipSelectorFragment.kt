/*
 * Shows a list selector for payslips, built from data held in a view model that is shared across
 * the payslip navigation graph. setItems turns that data into header, organization and period
 * models, and the ModelAdapter maps each model to its row item. A click on a period or
 * organization row writes the choice to the shared view model, closes the screen and sends an
 * analytics event. Selection marks are worked out once, when the list is built, from the view
 * model's currently selected payslip.
 */
package ru.cyrodor.employee.ui.payslip.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.databinding.LayoutListSelectorBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.payslip.adapter.PayslipDateAbstractItem
import ru.cyrodor.employee.ui.payslip.adapter.PayslipHeaderBindingItem
import ru.cyrodor.employee.ui.payslip.adapter.PayslipOrgAbstractItem
import ru.cyrodor.employee.ui.payslip.adapter.PeriodListItemDecoration
import ru.cyrodor.employee.ui.payslip.model.PayslipBasicInfo
import ru.cyrodor.employee.ui.payslip.model.PayslipDateListItem
import ru.cyrodor.employee.ui.payslip.model.PayslipHeaderListItem
import ru.cyrodor.employee.ui.payslip.model.PayslipListItem
import ru.cyrodor.employee.ui.payslip.model.PayslipOrgListItem
import ru.cyrodor.employee.ui.payslip.model.PayslipOrganizationData
import ru.cyrodor.employee.ui.payslip.viewModel.PayslipMainViewModel

class PayslipSelectorFragment : SuperFragment(R.layout.layout_list_selector) {

    private val binding by viewBinding(LayoutListSelectorBinding::bind)

    /**
     * Scoped to the payslip flow nav graph, so this fragment shares one view model instance with
     * the other destinations in that graph.
     */
    private val mainViewModel: PayslipMainViewModel by koinNavGraphViewModel(R.id.payslip_flow_nav_graph)

    /**
     * The when has no else branch, so every PayslipListItem subtype must be listed here.
     */
    private val modelAdapter = ModelAdapter<PayslipListItem, IItem<*>> {
        when (it) {
            is PayslipHeaderListItem -> PayslipHeaderBindingItem(it)
            is PayslipDateListItem -> PayslipDateAbstractItem(it)
            is PayslipOrgListItem -> PayslipOrgAbstractItem(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setItems()
    }

    override fun onDestroyView() {
        // Detaches the adapter so the RecyclerView does not keep it after the view is gone while
        // the fragment instance lives on.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun initViews() {
        binding.apply {
            title.text = resources.getString(R.string.payslip_selectors_title)
            // The shared list layout's back button, reload panel, loading indicator and
            // pull-to-refresh are turned off because the list comes from data already in the view
            // model.
            backButton.isGone = true
            closeButton.setOnClickListener { navigateBack() }
            pageReload.container.isGone = true
            loadingIndicator.isGone = true
            swipeRefresh.isEnabled = false

            recycler.addItemDecoration(PeriodListItemDecoration(binding.root.context, R.color.divider_color).apply {
                this.setHorizontalMargin(20)
            })
            recycler.adapter = FastAdapter.with(modelAdapter).apply {
                // Returns true for every click, marking it handled. Header rows match neither
                // branch, so clicking them does nothing else.
                onClickListener = { _, _, item, _ ->
                    if (item is PayslipDateAbstractItem){
                        // The view model is updated before navigating away, so the selection is in
                        // place when this screen closes.
                        mainViewModel.setPayslipForSearch(item.data.payslipInfo)
                        navigateBack()
                        aReport(Event.PayslipPeriodClick(item.data.payslipInfo.period.getYearMonthString()))
                    }
                    if (item is PayslipOrgAbstractItem){
                        mainViewModel.setOrgForSearch(item.data.orgData)
                        navigateBack()
                        aReport(Event.PayslipCompanyClick(item.data.orgData.id))
                    }
                    true
                }
            }
        }
    }

    private fun setItems() {
        val newItemsList = mutableListOf<PayslipListItem>()
        val organizationsList = mainViewModel.getOrganizationsList()
        // The organization section appears only with two or more organizations. With zero or one,
        // the list holds only periods.
        if (organizationsList.size>1){
            val headerString = requireContext().getString(R.string.payslip_organization_header_title)
            newItemsList.add(PayslipHeaderListItem(headerString))
            val orgList = organizationsList.map {
                val isSelected = isOrgSelected(it)
                PayslipOrgListItem(it, isSelected)
            }
            newItemsList.addAll(orgList)
        }
        // Each map entry becomes a year header followed by that year's periods, in the map's
        // iteration order. For example, {2023: [a, b]} gives the header "2023", then a, then b.
        mainViewModel.getPeriodsMapForSelectedOrg().forEach {
            val year = it.key.toString()
            newItemsList.add(PayslipHeaderListItem(year))
            newItemsList.addAll(it.value.map {
                val isSelected = isPeriodSelected(it)
                PayslipDateListItem(it, isSelected)
            })
        }

        // Replaces the adapter's whole content with the rebuilt list.
        modelAdapter.set(newItemsList)
    }

    /**
     * Returns false when no payslip is selected.
     */
    private fun isPeriodSelected(smallInfo: PayslipBasicInfo): Boolean =
        mainViewModel.selectedPayslip.value?.let { it.payslipId == smallInfo.payslipId } ?: false

    /**
     * An organization counts as selected when its id matches the organization of the selected
     * payslip.
     */
    private fun isOrgSelected(organization: PayslipOrganizationData): Boolean =
        mainViewModel.selectedPayslip.value?.let { it.org.id == organization.id } ?: false
}
