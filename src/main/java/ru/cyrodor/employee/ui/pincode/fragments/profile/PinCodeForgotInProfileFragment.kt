/*
 * Shows the forgot-PIN screen reached from the profile, where the user can reset the PIN by
 * logging out or go back. On view creation, initViews fills in the texts and wires the buttons,
 * and then initObservables follows the view model's isLoading flow. The confirm button calls
 * logout(), whose progress shows up in that flow. While loading is true, the confirm button shows
 * progress, both return controls are hidden and onBackPressed returns false.
 */
package ru.cyrodor.employee.ui.pincode.fragments.profile

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPinCodeResetBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCheckViewModel

class PinCodeForgotInProfileFragment :
    SuperFragment(R.layout.fragment_pin_code_reset),
    AndroidScopeComponent {

    private val binding: FragmentPinCodeResetBinding by
        viewBinding(FragmentPinCodeResetBinding::bind)

    private val pinCodeViewModel: PinCodeCheckViewModel by viewModel()
    override val scope: Scope by parentScope()

    override val defaultHandleInsets: Boolean
        get() = false

    // Back navigation is blocked while the reset is in progress
    override fun onBackPressed(): Boolean {
        return !pinCodeViewModel.isLoading.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()
    }

    private fun initViews() = with(binding) {
        title.text = resources.getString(R.string.pin_code_forgot_title)
        subtitle.text = resources.getString(R.string.pin_code_forgot_subtitle)
        confirmButton.setText(resources.getString(R.string.pin_code_reset))
        confirmButton.setOnClickListener { pinCodeViewModel.logout() }
        backButton.setOnClickListener { navigateBack() }
        // This green text link does the same as the back button.
        alterAction.setClickableText(
            R.string.pin_code_return,
            R.color.green_text,
        ) {
            navigateBack()
        }
    }

    private fun initObservables() {
        // Collecting on the view lifecycle ends when the view is destroyed, so the binding is not
        // touched afterwards. repeatOnLifecycle(STARTED) stops collection while the view is
        // stopped and restarts it on start, picking up the current loading state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pinCodeViewModel.isLoading.collect { isLoading ->
                    if (isLoading) {
                        binding.confirmButton.startLoading()
                        // GONE removes the back button from the layout, while INVISIBLE keeps the
                        // link's space so the rest of the screen does not shift.
                        binding.backButton.visibility = View.GONE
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
