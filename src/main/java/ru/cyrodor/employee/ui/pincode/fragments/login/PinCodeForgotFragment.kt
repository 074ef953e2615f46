/*
 * Shows the forgot-PIN screen inside the login flow and lets the user reset the PIN by logging
 * out. On creation it hides the parent login screen's extra controls through the shared
 * LoginMainViewModel, then wires the buttons and starts observing the PIN view model. The confirm
 * button calls logout and reports an analytics event, while both back controls navigate back.
 * While the PIN view model reports loading, the back controls are hidden and back presses are
 * refused.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PinCodeResetFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPinCodeResetBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCheckViewModel

class PinCodeForgotFragment : SuperFragment(R.layout.fragment_pin_code_reset) {

    override val defaultHandleInsets = false

    private val binding by viewBinding(FragmentPinCodeResetBinding::bind)

    // Shared with the enclosing login fragment; a NavHostFragment in between is skipped
    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        var parent = requireParentFragment()
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        // Resolving against the parent's ViewModelStore and Koin scope yields the instance the
        // parent itself holds, so the setters in onViewCreated change the parent's UI.
        resolveViewModel(
            LoginMainViewModel::class,
            parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
            parameters = null
        )
    }

    /**
     * Scoped to the login navigation graph, so other destinations in that graph share this
     * instance while the graph is on the back stack.
     */
    private val pinCodeViewModel: PinCodeCheckViewModel by koinNavGraphViewModel(R.id.login_nav_graph)

    /**
     * Returns false whenever isLoading currently holds true, so back presses are refused while
     * logout is running.
     */
    override fun onBackPressed() = !pinCodeViewModel.isLoading.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the parent's bubble, support and server buttons and sets its fragment bias to 0.
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(false)
        loginMainViewModel.setServerBtnVisibility(false)
        loginMainViewModel.setFragmentBias(0f)
        initViews()
        initObservables()
    }

    private fun initViews() {
        binding.apply {
            title.text = resources.getString(R.string.pin_code_forgot_title)
            subtitle.text = resources.getString(R.string.pin_code_forgot_subtitle)
            confirmButton.apply {
                setText(resources.getString(R.string.pin_code_reset))
                setOnClickListener {
                    // Logout starts first; the analytics report is sent right after, whatever
                    // logout's outcome.
                    pinCodeViewModel.logout()
                    aReport(Event.PinCodeReset(PinCodeResetFrom.FORGET))
                }
            }
            backButton.setOnClickListener { navigateBack() }
            alterAction.setClickableText(
                R.string.pin_code_return, R.color.green_text
            ) {
                navigateBack()
            }
        }
    }

    private fun initObservables() = with(pinCodeViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the UI
            // is never updated while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                isLoading.collect { isLoading ->
                    if (isLoading) {
                        binding.confirmButton.startLoading()
                        binding.backButton.visibility = View.GONE
                        // INVISIBLE keeps the link's layout space so the screen does not shift,
                        // unlike the back button, which is GONE.
                        binding.alterAction.visibility = View.INVISIBLE
                    } else {
                        binding.confirmButton.stopLoading()
                        binding.backButton.visibility = View.VISIBLE
                        binding.alterAction.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
