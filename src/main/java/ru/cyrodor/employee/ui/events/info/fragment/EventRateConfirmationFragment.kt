/*
 * Asks the user whether to rate an event, opening the rating screen on confirm or the results
 * screen on decline. On view creation it hides the rating button through a view model it shares
 * with the enclosing screen, so that screen's button reacts while this one is shown. Its Koin
 * scope comes from parentScope(). The view model is resolved lazily against the parent fragment's
 * store, so it must first be used only after the fragment is attached to a parent.
 */
package ru.cyrodor.employee.ui.events.info.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.databinding.FragmentEventRateConfirmationBinding
import ru.cyrodor.employee.ui.events.info.viewModel.EventRatingViewModel
import ru.cyrodor.employee.ui.events.info.viewModel.RatingButtonState

class EventRateConfirmationFragment :
    Fragment(R.layout.fragment_event_rate_confirmation),
    AndroidScopeComponent {

    private val binding: FragmentEventRateConfirmationBinding by viewBinding(FragmentEventRateConfirmationBinding::bind)

    override val scope: Scope by parentScope()

    // Shares the view model of the parent fragment, skipping the NavHostFragment in between
    @OptIn(KoinInternalApi::class)
    private val viewModel: EventRatingViewModel by lazy {
        // Inside a NavHostFragment the direct parent is the host itself, so the code climbs one
        // more level. Otherwise the direct parent is used. requireParentFragment throws when no
        // parent exists.
        val parent = requireParentFragment().let {
            if (it is NavHostFragment) {
                it.requireParentFragment()
            } else {
                it
            }
        }
        // Resolving against the parent's ViewModelStore and Koin scope returns the instance the
        // parent already holds rather than creating a separate one.
        resolveViewModel(
            vmClass = EventRatingViewModel::class,
            viewModelStore = parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
            parameters = null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is recreated, so the button is hidden again whenever this
        // screen's view comes back.
        viewModel.setShowRatingButton(RatingButtonState.INVISIBLE)
        binding.apply {
            confirmBtn.setOnClickListener {
                navigate(EventRateConfirmationFragmentDirections.toEventRateFragment())
            }
            declineBtn.setOnClickListener {
                navigate(EventRateConfirmationFragmentDirections.toEventRateResultsFragment())
            }
        }
    }
}
