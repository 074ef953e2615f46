/*
 * Shows an event's rating results inside a parent fragment, sharing the parent's
 * EventRatingViewModel instead of creating its own. When the view is created it asks the view
 * model for results, sets the rating button to INVISIBLE, and starts collecting ratingResultState.
 * A Loading state shows the shimmer and hides the container. A Loaded state rebuilds the container
 * with one RatingResultListItemView per result, in list order.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.databinding.FragmentEventRateResultsBinding
import ru.cyrodor.employee.ui.events.info.model.RatingResult
import ru.cyrodor.employee.ui.events.info.viewModel.EventRatingViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.RatingButtonState
import ru.cyrodor.employee.ui.events.info.viewModel.RatingResultState
import ru.cyrodor.employee.ui.events.info.views.RatingResultListItemView

class EventRateResultsFragment :
    Fragment(R.layout.fragment_event_rate_results), AndroidScopeComponent {

    private val binding by viewBinding(FragmentEventRateResultsBinding::bind)

    // Shared with the parent fragment, skipping a NavHostFragment in between
    @OptIn(KoinInternalApi::class)
    private val viewModel: EventRatingViewModel by lazy {
        // Resolved lazily on first use in onViewCreated, when the fragment is attached;
        // requireParentFragment throws if there is no parent.
        var parent = requireParentFragment()
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        // Using the outer fragment's store, extras and Koin scope gives both fragments the same
        // instance; the NavHostFragment's store would hold a separate one.
        val owner: ViewModelStoreOwner = parent
        resolveViewModel(
            EventRatingViewModel::class,
            owner.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
            parameters = null
        )
    }

    override val scope: Scope by parentScope()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results are requested each time the view is created, including when the view is
        // recreated after returning from the back stack.
        viewModel.requestRatingResults()
        viewModel.setShowRatingButton(RatingButtonState.INVISIBLE)
        initObservables()
    }

    private fun initObservables() {
        val ratingResultState = viewModel.ratingResultState
        // repeatOnLifecycle stops collection when the view falls below STARTED and restarts it on
        // return, so binding is never touched after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ratingResultState.collect {
                    when (it) {
                        is RatingResultState.Loading -> {
                            binding.shimmer.visibility = View.VISIBLE
                            binding.container.visibility = View.GONE
                        }
                        is RatingResultState.Loaded -> {
                            binding.shimmer.visibility = View.GONE
                            binding.container.visibility = View.VISIBLE
                            // Clearing first keeps items from being duplicated when a Loaded state
                            // is collected again, for example after collection restarts.
                            binding.container.removeAllViews()
                            for ((index, item) in it.data.withIndex()) {
                                binding.container.addView(
                                    createRatingResultListItem(
                                        item,
                                        isFirstItem = index == 0
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun createRatingResultListItem(
        ratingResult: RatingResult,
        isFirstItem: Boolean
    ): RatingResultListItemView {
        return RatingResultListItemView(
            requireContext()
        ).apply {
            setResult(ratingResult)
            // Only items after the first get a top margin, so the list starts flush with the
            // container.
            if (!isFirstItem) {
                // The view is not added yet, so it gets the params a vertical LinearLayout gives.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Applies a top margin of 20.dp, converted to whole pixels by toInt, to space this
                // item from the one above.
                params.setMargins(0, 20.dp.toInt(), 0, 0)
                layoutParams = params
            }
        }
    }
}
