/*
 * Shows a list of event rating criteria, lets the user rate them, and opens the rating results
 * screen when the view model asks for it. The view model is shared with the enclosing fragment.
 * onViewCreated asks it to prepare the criteria, builds the adapter, then starts three collectors
 * tied to the view lifecycle. They switch between shimmer and list and set the rating button
 * state, handle navigation effects, and diff the valid values into the adapter. Star clicks and
 * comment edits both report back through setValidField.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.databinding.FragmentEventRateBinding
import ru.cyrodor.employee.ui.events.info.viewModel.EventRatingViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.NavigateToRatingResults
import ru.cyrodor.employee.ui.events.info.viewModel.RateUiState
import ru.cyrodor.employee.ui.events.info.viewModel.RatingButtonState
import ru.cyrodor.employee.ui.feedback.core.adapter.RatingItemClickHook
import ru.cyrodor.employee.ui.feedback.core.model.FeedbackElement
import ru.cyrodor.employee.ui.feedback.core.utils.FastAdapterHelper

class EventRateFragment : Fragment(R.layout.fragment_event_rate),
    AndroidScopeComponent {

    private val binding: FragmentEventRateBinding by viewBinding(FragmentEventRateBinding::bind)

    // Shared with the parent fragment, skipping a NavHostFragment in between
    private val viewModel: EventRatingViewModel by lazy {
        var parent = requireParentFragment()
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        // Resolving with the parent's store, creation extras and Koin scope gives this fragment
        // the parent's instance; lazy delays requireParentFragment until first use in
        // onViewCreated, when the fragment is attached.
        resolveViewModel(
            vmClass = EventRatingViewModel::class,
            viewModelStore = parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
            parameters = null
        )
    }
    override val scope: Scope by parentScope()
    /**
     * This is created in initAdapter for each view, after the view exists, because viewLifecycleOwner throws
     * if it is read before onCreateView or after onDestroyView.
     */
    private lateinit var adapter: ModelAdapter<FeedbackElement, AbstractBindingItem<out ViewBinding>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after returning from the back stack, before any
        // collector starts.
        viewModel.setRatingCriteria()
        // The adapter is built first so the lateinit field is set before the validValues collector
        // reads it.
        initAdapter()
        initObservables()
    }

    override fun onDestroyView() {
        // The adapter holds the old view's lifecycleScope, so the RecyclerView drops it here;
        // onViewCreated builds a new one next time.
        binding.recycler.adapter = null
        super.onDestroyView()
    }

    private fun initObservables() = with(viewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ratingState.collect { state ->
                    when (state) {
                        is RateUiState.Loading -> {
                            binding.recycler.visibility = View.GONE
                            binding.shimmer.visibility = View.VISIBLE
                            // Loading and Loaded keep the list, the shimmer and the shared rating
                            // button in step: LOADING while loading, VISIBLE once loaded.
                            viewModel.setShowRatingButton(RatingButtonState.LOADING)
                        }
                        is RateUiState.Loaded -> {
                            binding.recycler.visibility = View.VISIBLE
                            binding.shimmer.visibility = View.GONE
                            viewModel.setShowRatingButton(RatingButtonState.VISIBLE)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effect.collect {
                    // Navigation happens only for NavigateToRatingResults; any other result from
                    // getContentIfNotHandled is ignored.
                    val action = it.getContentIfNotHandled()
                    when (action) {
                        NavigateToRatingResults -> {
                            navigate(EventRateFragmentDirections.toEventRateResultsFragment())
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                validValues.collect { values ->
                    val list = values.keys.toList()
                    val interceptedList = adapter.intercept(list)
                    // Diffing against the current items means that if one criterion key changes,
                    // only that row is rebound, not the whole list.
                    FastAdapterDiffUtil.set(
                        adapter = adapter,
                        items = interceptedList
                    )
                }
            }
        }
    }

    private fun initAdapter() {
        adapter = FastAdapterHelper().getModelAdapter(
            scope = viewLifecycleOwner.lifecycleScope,
            onCommentValueChanged = viewModel::setValidField
        )
        FastAdapter.with(adapter).apply {
            (1..5).forEach { rating ->
                addEventHook(
                    RatingItemClickHook(
                        ratingValue = rating,
                        onValidValue = viewModel::setValidField
                    )
                )
            }
            // The RecyclerView gets the FastAdapter wrapping the model adapter, not the model
            // adapter itself.
            binding.recycler.adapter = this
        }
    }
}
