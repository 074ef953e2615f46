/*
 * Drives the vacation history screen: the list shows three shimmer placeholder rows while loading,
 * a reload panel on error, and the vacation rows on success. The view model is started once in
 * onCreate. onViewCreated then sets up the views, starts collecting state and fills the row
 * adapter, in that order. Both item adapters are fields that outlive the view, and each state
 * swaps which one backs the recycler by wrapping it in a new FastAdapter. The rows come from
 * FakeVacationData, not from the view model's state.
 */
package ru.cyrodor.employee.ui.vacation.history.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.FragmentVacationHistoryBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.documents.history.adapters.items.ShimmerOrderBindingItem
import ru.cyrodor.employee.ui.vacation.FakeVacationData
import ru.cyrodor.employee.ui.vacation.history.adapter.VacationBindingItem
import ru.cyrodor.employee.ui.vacation.history.viewModel.UiState
import ru.cyrodor.employee.ui.vacation.history.viewModel.VacationHistoryViewModel

class VacationHistoryFragment : SuperFragment(R.layout.fragment_vacation_history) {

    private val binding: FragmentVacationHistoryBinding by viewBinding(FragmentVacationHistoryBinding::bind)
    /**
     * Holds the vacation rows; it is refilled on every view creation and shown only outside the
     * Loading state.
     */
    private val adapter = ItemAdapter<VacationBindingItem>()
    /**
     * Holds the placeholder rows for Loading; it is filled in initViews before collection starts,
     * so the first Loading state already has rows to show.
     */
    private val shimmerAdapter = ItemAdapter<ShimmerOrderBindingItem>()
    private val viewModel: VacationHistoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start; after a configuration change the view model already holds
        // its state, so it is not loaded again.
        if (isFreshStart(savedInstanceState)) {
            viewModel.init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
        // Runs on every view creation, so a recreated view gets the same fake rows again.
        fillFakeData()
    }

    private fun initViews() {
        with(binding) {
            backButton.setOnClickListener {
                navigateBack()
            }
            pageReload.reloadBtn.setOnClickListener {
                // Retries from the error panel; the collector below reacts to whatever states the
                // view model then emits.
                viewModel.init()
            }
            recycler.addItemDecoration(
                DividerDecoration(root.context, R.color.divider_color).apply {
                    setHorizontalMargin(20)
                }
            )
            // The real rows back the list until the first state is collected.
            recycler.adapter = FastAdapter.with(adapter)
            shimmerAdapter.set(
                listOf(
                    ShimmerOrderBindingItem(),
                    ShimmerOrderBindingItem(),
                    ShimmerOrderBindingItem()
                )
            )
        }
    }

    private fun initObservables() {
        val uiState = viewModel.uiState
        // Collect UI state only while the view is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    when (it) {
                        UiState.Loading -> {
                            // INVISIBLE rather than GONE keeps the filter's space in the layout,
                            // so the list does not shift when the filter appears on Success.
                            binding.filter.visibility = View.INVISIBLE
                            binding.pageReload.root.visibility = View.GONE
                            binding.recycler.visibility = View.VISIBLE
                            // Every Loading emission builds a new FastAdapter around the same
                            // shimmer items and replaces the list's current adapter.
                            binding.recycler.adapter = FastAdapter.with(shimmerAdapter)
                        }
                        UiState.Error -> {
                            binding.filter.visibility = View.INVISIBLE
                            binding.pageReload.root.visibility = View.VISIBLE
                            // Only visibility changes here; the recycler keeps whichever adapter
                            // it last had.
                            binding.recycler.visibility = View.GONE
                        }
                        UiState.Success -> {
                            binding.filter.visibility = View.VISIBLE
                            binding.pageReload.root.visibility = View.GONE
                            binding.recycler.visibility = View.VISIBLE
                            binding.recycler.adapter = FastAdapter.with(adapter)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun fillFakeData() {
        // Maps each fake document to one row, keeping the order of FakeVacationData.docs.
        val map: MutableList<VacationBindingItem> = FakeVacationData.docs.map {
            VacationBindingItem(it)
        }.toMutableList()
        // ItemAdapter.set replaces the existing items, so repeated calls do not duplicate rows.
        adapter.set(map)
    }

}
