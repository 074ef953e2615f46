package ru.cyrodor.employee.ui.payslip.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.firstCharCapitalize
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.data.payslip.dto.PayslipInfoDto
import ru.cyrodor.employee.databinding.FragmentPayslipBinding
import ru.cyrodor.employee.databinding.ListItemPayslipDetailsHeaderBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.payslip.viewModel.PayslipMainViewModel
import ru.cyrodor.employee.ui.payslip.viewModel.UiState
import ru.cyrodor.employee.ui.payslip.views.PayslipKeyValueListItemView
import ru.cyrodor.employee.ui.payslip.views.PayslipListItemView
import ru.cyrodor.employee.ui.payslip.views.PayslipRoundedCorners
import ru.cyrodor.employee.ui.payslip.views.setTypedValue

/**
 * The payslip of one period: the pay cards, then the detail sections. The picker steps between the
 * periods of the organisation; its tap opens the period and organisation selector.
 */
class PayslipFragment : SuperFragment(R.layout.fragment_payslip) {

    val binding by viewBinding(FragmentPayslipBinding::bind)

    /**
     * Shared with the selector through the payslip flow graph.
     */
    val viewModel: PayslipMainViewModel by koinNavGraphViewModel(R.id.payslip_flow_nav_graph)

    private val args: PayslipFragmentArgs by navArgs()

    val notFoundString: String
        get() = getString(R.string.payslip_info_not_found)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model made anew after the process was recreated has no list yet, so it loads too.
        if (savedInstanceState == null || viewModel.selectedPayslip.value == null) {
            viewModel.init(args.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        binding.swipePicker.onDestroyView()
        super.onDestroyView()
    }

    private fun initViews() {
        binding.apply {
            title.text = getString(R.string.payslip_title)
            backButton.setOnClickListener { navigateBack() }
            pageReload.reloadBtn.setOnClickListener { viewModel.reloadData() }
            swipePicker.setOnPagerClickAction { viewModel.navigateToSelector() }
            swipePicker.setOnExtraInfoClickAction { viewModel.navigateToSelector() }
            downloadButton.setOnClickListener {
                val state = viewModel.uiState.value as? UiState.Loaded ?: return@setOnClickListener
                viewModel.saveOrOpenFile(state.payslipData, requireContext())
                aReport(Event.PayslipShareClick)
            }
        }
    }

    private fun initObservers() {
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.apply {
            launch { observeStateOnStarted(this@PayslipFragment, state, viewModel.uiState, this@PayslipFragment, binding) }
            launch { PickerStateRepeater(this@PayslipFragment, state, viewModel.pickerPeriods, this@PayslipFragment).run() }
            launch { PayslipInfoRepeater(this@PayslipFragment, state, viewModel.selectedPayslip, this@PayslipFragment).run() }
            launch {
                viewLifecycleOwner.repeatOnLifecycle(state) {
                    viewModel.showOrigInPicker.collect(ExtraInfoVisibleCollector(this@PayslipFragment))
                }
            }
            launch {
                SelectedItemRepeater(this@PayslipFragment, state, binding.swipePicker.selectedItemState, this@PayslipFragment).run()
            }
            launch { observeOnStarted5(this@PayslipFragment, state, viewModel.effect, this@PayslipFragment) }
        }
    }

    /**
     * Shows the parts of the screen the state needs: the shimmer (statusBar), the period picker
     * (subtotal or searchControl), the content (scroll) and the not-found warning with its text.
     * cabinetError set hides the "cabinet not found" view again. The reload button shows on any
     * other error and the share button only with a loaded payslip.
     */
    fun setVisible(
        statusBar: Boolean = false,
        subtotal: Boolean = false,
        scroll: Boolean = false,
        searchControl: Boolean = false,
        notFoundString: String? = null,
        cabinetError: Boolean = false,
    ) {
        val uiState = viewModel.uiState.value
        binding.apply {
            shimmer.isVisible = statusBar
            swipePicker.isVisible = (subtotal || searchControl) && viewModel.pickerPeriods.value != null
            this.scroll.isVisible = scroll
            emptyWarning.isVisible = notFoundString != null
            notFoundString?.let { emptyWarning.setTitle(it) }
            pageReload.container.isVisible = (uiState as? UiState.Error)?.isCabinetError == false
            downloadButton.isVisible = uiState is UiState.Loaded
            if (cabinetError) {
                cabinetNotFound.root.isVisible = false
                container.isVisible = true
            }
        }
    }

    /**
     * The pay cards come first, then each detail section by its ordinal: a header row with the
     * section's title and value, and its options in rows of alternating colour, rounded at the
     * section's top and bottom.
     */
    fun fillContainer(payslipData: PayslipInfoDto) {
        val context = requireContext()
        val layout = binding.mainLayout
        layout.removeAllViews()

        payslipData.payDetails.forEach { item ->
            layout.addView(PayslipListItemView(context).apply { setData(item) }, rowLayoutParams())
        }

        payslipData.details.sortedBy { it.ordinal }.forEach { details ->
            if (!details.isTitleEmpty()) {
                ListItemPayslipDetailsHeaderBinding.inflate(layoutInflater, layout, true).apply {
                    title.text = details.title?.firstCharCapitalize()
                    value.setTypedValue(details.typedValue)
                }
            }
            val options = details.getOptionsFiltered()
            options.forEachIndexed { index, option ->
                val row = PayslipKeyValueListItemView(context).apply {
                    setViewBackground(
                        if (index % 2 == 0) R.color.payslip_details_list_item_light
                        else R.color.payslip_details_list_item_dark
                    )
                    setRoundedCorners(
                        when {
                            options.size == 1 -> PayslipRoundedCorners.ALL
                            index == 0 -> PayslipRoundedCorners.TOP
                            index == options.lastIndex -> PayslipRoundedCorners.BOTTOM
                            else -> PayslipRoundedCorners.NONE
                        }
                    )
                    setPayslipKeyValue(option)
                }
                layout.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    private fun rowLayoutParams() =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = 8.dp.toInt()
        }
}
