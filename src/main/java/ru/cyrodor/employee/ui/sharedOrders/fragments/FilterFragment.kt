/*
 * Shows the order filters as a list where tapping a row opens a selector for that filter type, and
 * a button applies the filter. The fragment shares OrdersFilterViewModel with its activity. While
 * the view is started, each emission of preparedFilters becomes a list of FilterBindingItem rows
 * that are diffed into the adapter. The apply button calls applyFilter and then dismisses the
 * dialog two fragments up.
 */
package ru.cyrodor.employee.ui.sharedOrders.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.databinding.FragmentHistoryFilterBinding
import ru.cyrodor.employee.ui.documents.history.adapters.decoration.DividerDecoration
import ru.cyrodor.employee.ui.documents.history.adapters.items.FilterBindingItem
import ru.cyrodor.employee.ui.documents.history.model.DocumentFilterType
import ru.cyrodor.employee.ui.documents.history.model.FilterItem
import ru.cyrodor.employee.ui.sharedOrders.viewmodels.OrdersFilterViewModel

class FilterFragment : Fragment(R.layout.fragment_history_filter) {

    companion object {
        const val MARGIN = 20
    }

    private val binding: FragmentHistoryFilterBinding by viewBinding(FragmentHistoryFilterBinding::bind)
    /**
     * Scoped to the activity, so this instance outlives the fragment and is the same one any other
     * screen in that activity gets.
     */
    private val filterViewModel: OrdersFilterViewModel by activityViewModel()

    /**
     * Created with the fragment, so it survives view recreation; initViews wraps it in a new
     * FastAdapter each time.
     */
    private val adapter = ItemAdapter<FilterBindingItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Views are set up first so the recycler already has its adapter when the first filter
        // list arrives.
        initObservables()
    }

    private fun initViews() {
        val fastAdapter = FastAdapter.with(adapter)
        // Returning true marks the click as handled.
        fastAdapter.onClickListener = { _, _, item, _ ->
            navigateToSelector(item.filterItem.type)
            true
        }
        binding.recycler.adapter = fastAdapter

        binding.recycler.addItemDecoration(
            DividerDecoration(requireContext(), R.color.divider_color).also {
                it.setHorizontalMargin(MARGIN)
            }
        )

        binding.applyButton.setOnClickListener {
            // Applied before dismissing, so the view model holds the new filter by the time the
            // dialog closes.
            filterViewModel.applyFilter()
            // The filter lives inside a host fragment shown by a dialog two levels up
            (parentFragment?.parentFragment as DialogFragment).dismiss()
        }
    }

    private fun initObservables() {
        val preparedFilters = filterViewModel.preparedFilters
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so no rows are set while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                preparedFilters.collect { filter ->
                    val items = FilterItem.from(filter).map(::FilterBindingItem)
                    // Diffs the new rows against the current ones and updates only the rows that
                    // changed.
                    FastAdapterDiffUtil.set(adapter, items)
                }
            }
        }
    }

    private fun navigateToSelector(type: DocumentFilterType) {
        navigateForward(
            FilterFragmentDirections.openSelector(type)
        )
    }

}
