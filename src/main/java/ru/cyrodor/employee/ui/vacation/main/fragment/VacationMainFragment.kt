package ru.cyrodor.employee.ui.vacation.main.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.FragmentVacationMainBinding
import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.vacation.main.model.OrganizationPickerItem
import ru.cyrodor.employee.ui.vacation.main.viewModel.AveragePayState
import ru.cyrodor.employee.ui.vacation.main.viewModel.UiState
import ru.cyrodor.employee.ui.vacation.main.viewModel.VacationMainViewModel
import ru.cyrodor.employee.ui.vacation.main.views.VacationAveragePayCard
import ru.cyrodor.employee.ui.vacation.main.views.VacationInfoView

/**
 * Vacation main screen: organisation picker, vacation periods with the undistributed days, the
 * average daily pay card and the rows to the history, the request form and the signing screen.
 */
class VacationMainFragment : SuperFragment(R.layout.fragment_vacation_main) {

    private val binding by viewBinding(FragmentVacationMainBinding::bind)

    // Shared with the organisation selection screen of the vacation navigation graph
    private val viewModel by viewModel<VacationMainViewModel>(ownerProducer = { findNavController().getBackStackEntry(R.id.vacation_nav_graph) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFreshStart(savedInstanceState)) {
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    private fun initViews() = with(binding) {
        title.text = getString(R.string.vacation_main_title)
        backButton.setOnClickListener { navigateBack() }
        notification.root.isVisible = false
        cabinetNotFound.root.isVisible = false

        picker.setExtraInfoText(getString(R.string.choose_organization))
        picker.setOnPagerClickAction { viewModel.selectOrganization(it as OrganizationPickerItem) }
        picker.setOnExtraInfoClickAction {
            navigateForward(VacationMainFragmentDirections.toOrganizationSelectionFragment())
            aReport(Event.VacationCompaniesClick)
        }

        info.onUndistributedDaysClick = { tooltipScrollToY ->
            tooltipCard.setText(R.string.vacation_undistributed_days_tooltip)
            tooltipCard.toggleShown()
            scroll.smoothScrollTo(0, tooltipScrollToY.toInt())
        }

        history.setText(getString(R.string.vacation_doc_history))
        history.setOnClickListener {
            navigateForward(VacationMainFragmentDirections.toVacationHistoryFragment())
        }
        document.title.text = getString(R.string.vacation_document)
        document.description.text = getString(R.string.vacation_create_doc_order_subtitle)
        document.root.setOnClickListener {
            navigateForward(VacationMainFragmentDirections.toVacationCreateFragment())
        }
        reschedule.title.text = getString(R.string.vacation_reschedule)
        reschedule.description.text = getString(R.string.vacation_check_document)
        reschedule.root.setOnClickListener {
            navigateForward(VacationMainFragmentDirections.toVacationSigningFragment())
        }
    }

    private fun initObservables() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.organizationsState.collect { state ->
                    binding.picker.isVisible = state != null
                    if (state != null) {
                        binding.picker.setPickerItems(state)
                        binding.picker.setExtraInfoVisible(state.items.size > 1)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> showUiState(state) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.averagePayState.collect { state -> showAveragePay(state) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.picker.selectedItemState.collect { item ->
                    if (item is OrganizationPickerItem) viewModel.selectOrganization(item)
                }
            }
        }
    }

    private fun showUiState(state: UiState) = with(binding) {
        val isCabinetError = state is UiState.Error && state.isCabinetError
        cabinetNotFound.root.isVisible = isCabinetError
        info.isVisible = !isCabinetError
        history.isVisible = !isCabinetError
        document.root.isVisible = !isCabinetError
        reschedule.root.isVisible = !isCabinetError
        when (state) {
            UiState.Loading -> info.setLoading(true)
            is UiState.Success -> {
                info.setLoading(false)
                info.setVacationPeriods(
                    state.data.periods.orEmpty().sorted().mapIndexed { index, period ->
                        VacationInfoView.VacationPeriod(
                            title = period.getPeriodString(),
                            subtitle = period.getSubtitleString(index + 1, resources),
                            isPassed = period.isPeriodPassed()
                        )
                    }
                )
                info.setUndistributedDays(state.data.remainingDays)
            }
            UiState.Empty, is UiState.Error -> {
                info.setLoading(false)
                info.setVacationPeriods(emptyList())
                info.setUndistributedDays(null)
            }
        }
    }

    private fun showAveragePay(state: AveragePayState) = with(binding.averagePayCard) {
        isVisible = state != AveragePayState.Gone
        setLoading(state == AveragePayState.Loading)
        showButton(false)
        showReloadButton(false)
        when (state) {
            is AveragePayState.Success -> {
                setPayAmount(state.averagePay.pay, Currency.RUB)
                setTitleStyleValue(VacationAveragePayCard.TitleStyle.LARGE)
                setSubtitle(getString(R.string.vacation_average_pay_card_subtitle))
                showSubtitle(true)
                showButton(true)
                setButtonText(getString(R.string.vacation_average_pay_card_calculator))
                setOnClickAction {
                    navigate(VacationMainFragmentDirections.toVacationPayCalculatorFragment(state.averagePay))
                    aReport(Event.VacationCalculatorClick)
                }
            }
            AveragePayState.Empty -> {
                setTitle(getString(R.string.vacation_average_pay_card_unavailable))
                setTitleStyleValue(VacationAveragePayCard.TitleStyle.SMALL)
                showSubtitle(false)
            }
            AveragePayState.Error -> {
                setTitle(getString(R.string.vacation_average_pay_error))
                setTitleStyleValue(VacationAveragePayCard.TitleStyle.SMALL)
                showSubtitle(false)
                showReloadButton(true)
                setReloadClickAction { viewModel.reloadAveragePay() }
            }
            AveragePayState.Loading, AveragePayState.Gone -> Unit
        }
    }
}
