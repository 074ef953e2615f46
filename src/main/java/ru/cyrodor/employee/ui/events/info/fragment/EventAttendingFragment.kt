/*
 * Shows an event's attend button and description, and drives both from a view model shared with
 * the enclosing screen. The view model is found through the parent fragment, skipping a
 * NavHostFragment if one sits in between. Button taps are passed to the view model. The uiState
 * flow is collected only while the view is at least STARTED, and each state sets whether the
 * description shows and the button's loading, text and type.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.databinding.FragmentEventAttendingBinding
import ru.cyrodor.employee.ui.events.info.viewModel.AttendingUiState
import ru.cyrodor.employee.ui.events.info.viewModel.EventAttendingViewModel

class EventAttendingFragment : Fragment(R.layout.fragment_event_attending), AndroidScopeComponent {

    private val binding by viewBinding(FragmentEventAttendingBinding::bind)
    override val scope: Scope by parentScope()
    /**
     * The view model is lazy, so requireParentFragment runs on first use, after attachment. It
     * throws if there is no parent fragment.
     */
    private val viewModel by lazy {
        var parent = requireParentFragment()
        // Skip the navigation host to share the view model of the actual parent screen
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        // The view model is keyed to the parent's viewModelStore and Koin scope, so it outlives
        // this fragment's view and is the same instance any fragment gets when resolving from that
        // store.
        resolveViewModel(
            EventAttendingViewModel::class,
            parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
            parameters = null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    private fun initViews() {
        binding.button.setOnClickListener {
            viewModel.onAttendButtonClick()
        }
    }

    private fun initObservables() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts each time the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        AttendingUiState.Loading -> {
                            binding.description.isGone = true
                            binding.button.startLoading()
                        }
                        AttendingUiState.NotAttending -> {
                            binding.description.isVisible = true
                            binding.button.stopLoading()
                            binding.button.setText(R.string.event_want_to_go)
                            binding.button.setType(0)
                        }
                        AttendingUiState.Attending -> {
                            binding.description.isGone = true
                            // Unlike NotAttending, this passes false to stopLoading and sets type
                            // 1, while keeping the same label.
                            binding.button.stopLoading(false)
                            binding.button.setText(R.string.event_want_to_go)
                            binding.button.setType(1)
                        }
                    }
                }
            }
        }
    }
}
