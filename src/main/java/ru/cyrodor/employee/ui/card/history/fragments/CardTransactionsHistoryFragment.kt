/*
 * Draws CardHistoryViewModel's transaction state: placeholder rows and a shimmering total while
 * loading, a reload panel on error, and on success either the list with its total or an empty
 * message. The month picker is filled from the view model's months. Each month it reports, the
 * first selected one or a user's choice, goes back through selectMonth.
 */
package ru.cyrodor.employee.ui.card.history.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.koinUtil.parentFragmentViewModel
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.data.card.dto.CardTransaction
import ru.cyrodor.employee.data.card.dto.CardTransactionStatus
import ru.cyrodor.employee.databinding.FragmentCardTransactionsHistoryBinding
import ru.cyrodor.employee.domain.common.Currency
import ru.cyrodor.employee.ui.card.history.adapter.CardTransactionBindingItem
import ru.cyrodor.employee.ui.card.history.adapter.CardTransactionShimmerBindingItem
import ru.cyrodor.employee.ui.card.history.viewModel.CardHistoryState
import ru.cyrodor.employee.ui.card.history.viewModel.CardHistoryViewModel
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

/**
 * The transactions tab of the card history: a month picker, the month's spent total and its
 * transactions. It shares the parent's Koin scope, where CardHistoryViewModel lives, as the
 * burnings tab does.
 */
class CardTransactionsHistoryFragment : SuperFragment(R.layout.fragment_card_transactions_history),
    AndroidScopeComponent {

    private val binding: FragmentCardTransactionsHistoryBinding by viewBinding(
        FragmentCardTransactionsHistoryBinding::bind
    )

    private val viewModel: CardHistoryViewModel by parentFragmentViewModel()

    override val scope: Scope by parentScope()

    private val adapter = ItemAdapter<CardTransactionBindingItem>()
    private val fastAdapter = FastAdapter.with(adapter).apply {
        // Passes the row's CardTransaction to the view model, which decides the navigation;
        // returning true marks the click as handled.
        onClickListener = { _, _, item, _ ->
            viewModel.navigateToDetails(item.data)
            true
        }
    }

    // The placeholder rows have the same view type as the real ones, so they get their own adapter.
    private val shimmerAdapter = ItemAdapter<CardTransactionShimmerBindingItem>()
        .apply { set(List(3) { CardTransactionShimmerBindingItem() }) }
    private val shimmerFastAdapter = FastAdapter.with(shimmerAdapter)

    override fun onCloseScope() {
        super<AndroidScopeComponent>.onCloseScope()
    }

    override val defaultHandleInsets = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageReload.reloadBtn.setOnClickListener {
            viewModel.reloadTransactions()
        }
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both adapters are fields that outlive the view, so setting null unregisters the recycler
        // from whichever one is attached.
        binding.recycler.adapter = null
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view reaches STARTED, is cancelled when it falls below,
            // and then restarts, so state is re-applied on return to the screen.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // These launches run alongside the transactions collector below; without them,
                // each collect would hold up the code after it.
                launch {
                    // The months fill the picker; the selected one starts the first load.
                    viewModel.monthsState.filterNotNull().collect { state ->
                        binding.picker.setState(state)
                        // A months state with no selected month fills the picker but starts no
                        // load.
                        state.selected?.let(viewModel::selectMonth)
                    }
                }
                launch {
                    // filterNotNull drops a cleared selection, so only real months reach
                    // selectMonth.
                    binding.picker.selectedItemState.filterNotNull().collect(viewModel::selectMonth)
                }
                viewModel.transactionsState.collect { state ->
                    when (state) {
                        // totalAmount is made invisible rather than gone, so it keeps its space
                        // while amountShimmer shows.
                        CardHistoryState.Loading -> binding.run {
                            pageReload.root.isVisible = false
                            emptyMessage.isVisible = false
                            recycler.adapter = shimmerFastAdapter
                            recycler.isVisible = true
                            listContainer.isVisible = true
                            amountShimmer.isVisible = true
                            totalAmount.isInvisible = true
                        }

                        // The recycler keeps whichever adapter it had, but listContainer is
                        // hidden, so those rows are not shown.
                        CardHistoryState.Error -> binding.run {
                            pageReload.root.isVisible = true
                            emptyMessage.isVisible = false
                            listContainer.isVisible = false
                            amountShimmer.isVisible = false
                            totalAmount.isVisible = false
                        }

                        is CardHistoryState.Success -> setTransactions(state.data)
                    }
                }
            }
        }
    }

    private fun setTransactions(items: List<CardTransaction>) = binding.run {
        pageReload.root.isVisible = false
        amountShimmer.isVisible = false
        recycler.adapter = fastAdapter
        // FastAdapterDiffUtil diffs the old and new rows and applies only the changes. intercept
        // first passes the new items through the adapter's interceptor.
        FastAdapterDiffUtil.set(adapter, adapter.intercept(items.map(::CardTransactionBindingItem)))

        // With no transactions the empty message replaces the list, yet the total still shows a
        // zero sum in Currency.RUB.
        emptyMessage.isVisible = items.isEmpty()
        listContainer.isVisible = items.isNotEmpty()

        // The month's spending leaves out cancelled purchases.
        val spent = items.filter { it.status != CardTransactionStatus.CANCELED }
        totalAmount.isVisible = true
        // The first row's currency labels the whole sum. For example, rows of 500 and 300 plus a
        // cancelled 200 give a total of 800 in that currency.
        val currency = items.firstOrNull()?.currency ?: Currency.RUB
        totalAmount.text = getString(
            R.string.card_transactions_total,
            currency.formatted(requireContext(), spent.sumOf { it.totalSum }),
        )
    }
}
