/*
 * Shows a card's history as two pages, transactions and bonus burnings, switched only by a
 * two-button toggle. On creation it asks the view model to refresh burning points, then either
 * starts from the months or reloads transactions. Once the view exists, it wires the back and
 * close buttons, the pager and the toggle. It then collects one-shot effects while started, so
 * that a chosen transaction opens its details screen.
 */
package ru.cyrodor.employee.ui.card.history.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.FragmentCardHistoryBinding
import ru.cyrodor.employee.ui.card.history.adapter.HistoryPagerAdapter
import ru.cyrodor.employee.ui.card.history.viewModel.CardHistoryViewModel
import ru.cyrodor.employee.ui.card.history.viewModel.GoToTransactionDetails
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.views.SwitchWithText

class CardHistoryFragment : SuperFragment(R.layout.fragment_card_history), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    private val binding: FragmentCardHistoryBinding by viewBinding(FragmentCardHistoryBinding::bind)
    private val viewModel: CardHistoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Обновление баллов к сгоранию
        viewModel.updateBurningPoints()
        // A view model that already has its months is kept across recreation, so transactions
        // are reloaded; a new one (first creation, or after the process was recreated) starts
        // from the months.
        if (viewModel.monthsState.value == null) {
            viewModel.initCardTransactions()
        } else {
            viewModel.reloadTransactions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed while the fragment stays on the back stack, so the adapter
        // built with this fragment is detached here. initViews attaches a new adapter each time
        // the view is created again.
        binding.viewPager.adapter = null
    }

    private fun initViews() = with(binding) {
        backButton.setOnClickListener { navigateBack() }
        closeButton.setOnClickListener { closeContainer() }
        viewPager.apply {
            // Swiping is off, so the page changes only through tabSwitch.
            isUserInputEnabled = false
            adapter = HistoryPagerAdapter(fragment = this@CardHistoryFragment)
        }
        tabSwitch.apply {
            setLeftButtonText(R.string.card_transactions_history_tab)
            setRightButtonText(R.string.bonuses_burnings_tab)
            setOnClickAction {
                when (it) {
                    // The left button carries the transactions-history label and shows page 0. The
                    // right button carries the burnings label and shows page 1.
                    SwitchWithText.SelectedButton.LEFT -> binding.viewPager.setCurrentItem(0, true)
                    SwitchWithText.SelectedButton.RIGHT -> {
                        binding.viewPager.setCurrentItem(1, true)
                        // The analytics event is sent whenever the click action reports RIGHT.
                        aReport(Event.BonusBurnOpen)
                    }
                    else -> { /*no-op*/ }
                }
            }
        }
    }

    private fun initObservables() {
        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start,
            // so navigation is never attempted while the screen is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effect.collect {
                    // Only a GoToTransactionDetails event navigates. Any other value, including
                    // null, is ignored.
                    when (val event = it.contentIfNotHandled) {
                        is GoToTransactionDetails -> navigateForward(
                            CardHistoryFragmentDirections.toTransactionDetails(event.transaction)
                        )
                        else -> { /*no-op*/ }
                    }
                }
            }
        }
    }
}
