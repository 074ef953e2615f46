/*
 * Shows a card's bonus burnings list and a header with the points that burn soon, both driven by
 * the view model's burnPointsState. A coroutine bound to the view lifecycle collects that state
 * while the view is at least STARTED. For each state it toggles the reload panel, the empty
 * message and the list container, and swaps the recycler between a shimmer adapter and the real
 * adapter. It then redraws the header through setBurningsInfo. The reload button asks the view
 * model to refresh burning points, and the result comes back through the same state stream.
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
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.koinUtil.parentFragmentViewModel
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.data.card.dto.CardBonusBurning
import ru.cyrodor.employee.databinding.FragmentCardBurningsHistoryBinding
import ru.cyrodor.employee.ui.card.history.adapter.BonusBurnBindingItem
import ru.cyrodor.employee.ui.card.history.adapter.BonusBurnShimmerItem
import ru.cyrodor.employee.ui.card.history.models.CardBonusBurningsInfo
import ru.cyrodor.employee.ui.card.history.viewModel.CardHistoryState
import ru.cyrodor.employee.ui.card.history.viewModel.CardHistoryViewModel
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class CardBurningsHistoryFragment : SuperFragment(R.layout.fragment_card_burnings_history), AndroidScopeComponent {

    private val binding: FragmentCardBurningsHistoryBinding by viewBinding(
        FragmentCardBurningsHistoryBinding::bind
    )

    private val viewModel: CardHistoryViewModel by parentFragmentViewModel()

    override val scope: Scope by parentScope()

    /**
     * Holds the real burning rows; the recycler gets this adapter only in the Success state.
     */
    private val adapter = ItemAdapter<BonusBurnBindingItem>()
    private val fastAdapter = FastAdapter.with(adapter)

    // Three placeholder rows shown while the burnings are loading
    private val shimmerAdapter = ItemAdapter<BonusBurnShimmerItem>()
        .apply { set(listOf(BonusBurnShimmerItem(), BonusBurnShimmerItem(), BonusBurnShimmerItem())) }
    /**
     * The shimmer adapter is attached during Loading, so switching adapters replaces the
     * placeholders without clearing the real items.
     */
    private val shimmerFastAdapter = FastAdapter.with(shimmerAdapter)

    override fun onCloseScope() {
        // The qualified super call selects the AndroidScopeComponent implementation explicitly.
        super<AndroidScopeComponent>.onCloseScope()
    }

    override val defaultHandleInsets = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pageReload.reloadBtn.setOnClickListener {
            viewModel.updateBurningPoints()
        }

        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are fragment fields and outlive the view, so detaching them here keeps the
        // old RecyclerView from staying referenced after the view is destroyed.
        binding.recycler.adapter = null
    }

    private fun initObservers() {
        val burnPointsState = viewModel.burnPointsState

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, so the UI is not updated while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                burnPointsState.collect {
                    when (it) {
                        CardHistoryState.Loading -> {
                            binding.pageReload.root.isVisible = false
                            binding.emptyMessage.isVisible = false
                            binding.recycler.adapter = shimmerFastAdapter
                            binding.recycler.isVisible = true
                            binding.listContainer.isVisible = true

                            // Loading has no data yet; the empty info is passed only because the
                            // header is driven by the state itself.
                            setBurningsInfo(CardBonusBurningsInfo(emptyList()), it)
                        }
                        CardHistoryState.Error -> {
                            binding.pageReload.root.isVisible = true
                            binding.loading.isVisible = false
                            binding.emptyMessage.isVisible = false
                            binding.listContainer.isVisible = false

                            // On error, listContainer is hidden and the reload panel is shown, so
                            // the user can retry with the button set up in onViewCreated.
                            setBurningsInfo(CardBonusBurningsInfo(emptyList()), it)
                        }
                        is CardHistoryState.Success -> {
                            binding.listContainer.isVisible = true
                            binding.pageReload.root.isVisible = false
                            binding.recycler.adapter = fastAdapter

                            // This runs before the header update and decides whether the recycler
                            // or the empty message is visible inside the list container.
                            setBurnings(it.data)
                            setBurningsInfo(CardBonusBurningsInfo(it.data), it)
                        }
                    }
                }
            }
        }
    }

    private fun setBurnings(items: List<CardBonusBurning>) {
        // The diff util compares the new rows with the current ones and dispatches only the
        // changes, after the adapter's interceptor has run on them.
        FastAdapterDiffUtil.set(
            adapter,
            adapter.intercept(items.map(::BonusBurnBindingItem))
        )

        // An empty Success list, for example zero burnings, shows the empty message instead of an
        // empty recycler.
        if (items.isEmpty()) {
            binding.emptyMessage.isVisible = true
            binding.recycler.isVisible = false
        } else {
            binding.emptyMessage.isVisible = false
            binding.recycler.isVisible = true
        }
    }

    private fun setBurningsInfo(burningsInfo: CardBonusBurningsInfo, state: CardHistoryState<*>) {
        binding.run {
            when (state) {
                CardHistoryState.Loading -> {
                    amountShimmer.isVisible = true
                    // isInvisible keeps the amount's layout space while the shimmer covers it,
                    // whereas the Error branch uses isVisible = false, which removes it from
                    // layout.
                    bonusAmount.isInvisible = true
                    burnImage.isVisible = true
                    burnSoonExtraText.isVisible = false
                }
                CardHistoryState.Error -> {
                    amountShimmer.isVisible = false
                    bonusAmount.isVisible = false
                    burnImage.isVisible = false
                    burnSoonExtraText.isVisible = false
                }
                is CardHistoryState.Success -> {
                    amountShimmer.isVisible = false
                    bonusAmount.isVisible = true
                    burnImage.isVisible = true
                    burnSoonExtraText.isVisible = true

                    // Both texts are built from the burnings info only in Success; other states
                    // leave the earlier text and just hide the views.
                    burnSoonExtraText.text = burningsInfo.getBurningSoonExtraText(requireContext())
                    bonusAmount.text = burningsInfo.getBurningSoonText(requireContext())
                }
            }
        }
    }
}
