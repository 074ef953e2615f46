/*
 * Runs a two-step PIN creation inside the profile flow: the user enters a new code, then enters it
 * again, and the code is saved only when the second entry passes validation.
 * PinCodeCreateViewModel's uiState picks the title and subtitle for each step. Each result from
 * the pin-code view's isCodeValid flow is sent to that view model according to the current state.
 * A LoginMainViewModel taken from the enclosing fragment sets up the surrounding screen and closes
 * the flow on success or cancel.
 */
package ru.cyrodor.employee.ui.pincode.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PinCodeFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPinCodeBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCreateUiState
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCreateViewModel

class PinCodeCreateInProfileFragment : SuperFragment(R.layout.fragment_pin_code), AndroidScopeComponent {

    private val binding by viewBinding(FragmentPinCodeBinding::bind)

    override val scope: Scope by parentScope()

    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        var owner = requireParentFragment()
        // Skip the navigation host to reach the fragment that holds the navigation graph
        if (owner is NavHostFragment) {
            owner = owner.requireParentFragment()
        }
        resolveViewModel(
            LoginMainViewModel::class,
            owner.viewModelStore,
            extras = owner.defaultViewModelCreationExtras,
            scope = owner.getKoinScope(),
        )
    }

    private val pinCodeViewModel by viewModel<PinCodeCreateViewModel>()

    override val defaultHandleInsets: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservables()

        // Reconfigures the shared parent screen each time this view is created: no bubble, support
        // button shown, server button hidden, zero bias.
        with(loginMainViewModel) {
            setBubbleVisible(false)
            setSupportBtnVisibility(true)
            setServerBtnVisibility(false)
            setFragmentBias(0f)
        }
    }

    private fun initViews() {
        with(binding.pinCode) {
            setScope(lifecycleScope)
            // The view checks entries with validateCode and publishes the outcomes through
            // isCodeValid, which is collected in initObservables.
            setValidation(pinCodeViewModel::validateCode)
            showKeyboard()
            // The keyboard request is repeated 500 ms later through the view's message queue.
            postDelayed({ showKeyboard() }, 500)
        }

        with(binding.alterAction) {
            isVisible = true
            setClickableText(
                R.string.common_cancel,
                R.color.green_text,
            ) { loginMainViewModel.closeLoginFragment() }
        }
    }

    private fun initObservables() {
        val uiState = pinCodeViewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    // Every state emission empties the field, so moving from FirstEnter to
                    // ConfirmCode starts the second entry blank.
                    binding.pinCode.clearAll()

                    // States other than FirstEnter and ConfirmCode leave the texts unchanged.
                    if (it is PinCodeCreateUiState.FirstEnter) {

                        binding.title.setText(resources.getString(R.string.pin_code_new_code_in_profile_title))
                        binding.subtitle.setText(resources.getString(R.string.pin_code_new_code_in_profile_subtitle))

                    } else if (it is PinCodeCreateUiState.ConfirmCode) {

                        binding.title.setText(resources.getString(R.string.pin_code_new_code_again_in_profile_title))
                        binding.subtitle.setText(resources.getString(R.string.pin_code_new_code_again_in_profile_subtitle))

                    }
                }
            }
        }

        val codeValid = binding.pinCode.isCodeValid
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValid.collect {
                    // The state is read when each result arrives, so the same flow of results is
                    // handled by whichever step is current.
                    val value = pinCodeViewModel.uiState.value

                    if (value is PinCodeCreateUiState.FirstEnter) {

                        // In the first step the code is passed on whatever isValid says, and the
                        // view model decides the next state.
                        pinCodeViewModel.codeEntered(it.code)

                    } else if (value is PinCodeCreateUiState.ConfirmCode) {

                        // Only a result marked valid in the confirm step saves the code; any other
                        // result goes to invalidCode.
                        if (it.isValid) {

                            // The code is saved before the flow is closed and the success event is
                            // reported.
                            pinCodeViewModel.setNewCode(it.code)
                            loginMainViewModel.closeLoginFragment()
                            closeKeyboard()
                            aReport(Event.PinCodeCreateSuccess(PinCodeFrom.PROFILE))

                        } else {

                            pinCodeViewModel.invalidCode()
                            aReport(Event.PinCodeCreateError(PinCodeFrom.PROFILE))

                        }
                    }
                }
            }
        }
    }
}
