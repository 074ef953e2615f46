/*
 * Lets the user pick one value for a single filter of the shared orders list and hands the choice
 * back through the activity-scoped OrdersFilterViewModel. The filter kind comes from the
 * navigation arguments. While the view is at least started, each emission of the view model's
 * allOrders flow is turned into selectable rows by getItemsList. Tapping a row or the clear button
 * writes the value (null clears the filter) and navigates back, so the shared view model carries
 * the result to the previous screen.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.safeNavigateBack
import ru.cyrodor.employee.databinding.FragmentFilterSelectorBinding
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.documents.history.adapters.items.SelectorBindingItem
import ru.cyrodor.employee.ui.documents.history.model.DocumentFilterType
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersFilterViewModel

class SelectorFragment : Fragment(R.layout.fragment_filter_selector) {

    private val binding: FragmentFilterSelectorBinding by viewBinding(FragmentFilterSelectorBinding::bind)

    private val args: SelectorFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the screen returned to reads the same instance and sees the value
     * set here.
     */
    private val filterViewModel: OrdersFilterViewModel by activityViewModel()

    private val adapter = ItemAdapter<SelectorBindingItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservables()
    }

    private fun initViews() {
        val fastAdapter: FastAdapter<SelectorBindingItem> = FastAdapter.with(adapter)
        // The tapped row's text becomes the filter value; for the status filter, the localized
        // label is compared as a string, so it must match the text getItemsList produced.
        fastAdapter.onClickListener = { _, _, item, _ ->
            // The "all statuses" entry resets the status filter
            if (args.filterType == DocumentFilterType.STATUS
                && item.item == requireContext().getString(R.string.all_statuses)) {
                filterViewModel.setFilterValue(args.filterType, null)
            } else {
                filterViewModel.setFilterValue(args.filterType, item.item)
            }
            safeNavigateBack()
            false
        }

        with(binding) {
            recycler.addItemDecoration(DividerDecoration(requireContext(), R.color.divider_color).apply {
                setHorizontalMargin(MARGIN)
            })
            recycler.adapter = fastAdapter

            clearButton.setOnClickListener {
                filterViewModel.setFilterValue(args.filterType, null)
                safeNavigateBack()
            }
        }
    }

    private fun initObservables() {
        val documents = filterViewModel.allOrders
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it comes back,
            // re-collecting allOrders and rebuilding the rows.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                documents.collect {
                    val resultList = filterViewModel.getItemsList(requireContext(), args.filterType, it)
                    val list: List<SelectorBindingItem> = resultList.map { filter -> SelectorBindingItem(filter)}
                    // Replaces all rows on each emission rather than merging them.
                    adapter.set(list)
                }
            }
        }
    }

    companion object {
        const val MARGIN = 20
    }
}
