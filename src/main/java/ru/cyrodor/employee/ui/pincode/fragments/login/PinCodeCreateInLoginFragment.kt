/*
 * Runs PIN-code creation inside the login flow. The first entry goes to the PIN view model, which
 * moves the UI state from FirstEnter to ConfirmCode. The second entry is judged by the isValid
 * flag that the input widget produces through the validation function installed in initViews. A
 * confirmed code is stored, and then the user either goes to the biometric suggestion screen or
 * login finishes. The login view model is taken from the owning parent fragment, so its screen
 * settings and auth completion act on the parent's shared instance.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PinCodeFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.biometric.checkBiometricAuthAvailability
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.sdkExtensions.getColorCompat
import ru.cyrodor.employee.databinding.FragmentPinCodeBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCreateUiState
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCreateViewModel

class PinCodeCreateInLoginFragment : SuperFragment(R.layout.fragment_pin_code) {

    private val binding: FragmentPinCodeBinding by viewBinding(FragmentPinCodeBinding::bind)
    override val defaultHandleInsets: Boolean get() = false
    /**
     * The instance comes from the parent's ViewModelStore and Koin scope, so this fragment shares
     * the parent's view model instead of creating its own. It uses requireParentFragment, so it
     * must first be read while the fragment is attached.
     */
    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        var parent = requireParentFragment()
        // Skip the navigation host to reach the owning parent fragment
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        resolveViewModel(
            LoginMainViewModel::class,
            parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
            parameters = null
        )
    }
    private val pinCodeViewModel: PinCodeCreateViewModel by viewModel()
    private val args by navArgs<PinCodeCreateInLoginFragmentArgs>()
    /**
     * Analytics source tag: isFromStart true gives START, otherwise AUTH. It is unsynchronized,
     * and the shown code reads it only from lifecycleScope coroutines.
     */
    private val pinCodeFromValue by lazy(LazyThreadSafetyMode.NONE) {
        if (args.isFromStart) PinCodeFrom.START else PinCodeFrom.AUTH
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the parent login screen for this step: the bubble and server button are hidden,
        // the support button is shown and the bias is 0f.
        loginMainViewModel.apply {
            setBubbleVisible(false)
            setSupportBtnVisibility(true)
            setServerBtnVisibility(false)
            setFragmentBias(0f)
        }
        // initViews must run first, because it installs the scope and validator that the
        // isCodeValid collector depends on.
        initViews()
        initObservables()
    }

    private fun initViews() {
        binding.apply {
            alterAction.isVisible = true
            alterAction.text = resources.getString(R.string.pin_code_cannot_skip)
            alterAction.setTextColor(requireContext().getColorCompat(R.color.form_helper_text))
            pinCode.setScope(lifecycleScope)
            pinCode.setValidation(pinCodeViewModel::validateCode)
            pinCode.showKeyboard()
        }
    }

    private fun initObservables() {
        val uiState = pinCodeViewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. Because
            // uiState exposes value, the current state is delivered again on restart, which clears
            // the input.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    binding.pinCode.clearAll()

                    if (state == PinCodeCreateUiState.FirstEnter) {
                        binding.title.text = resources.getString(R.string.pin_code_create_title)
                        binding.subtitle.text = resources.getString(R.string.pin_code_create_subtitle)
                    } else if (state is PinCodeCreateUiState.ConfirmCode) {
                        binding.title.text = resources.getString(R.string.pin_code_confirm_title)
                        binding.subtitle.text = resources.getString(R.string.pin_code_confirm_subtitle)
                    }
                }
            }
        }

        // The flow is taken once from the view binding, and collecting it reacts to each completed
        // entry.
        val codeValid = binding.pinCode.isCodeValid
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValid.collect { data ->
                    val currentState = pinCodeViewModel.uiState.value
                    if (currentState is PinCodeCreateUiState.FirstEnter) {
                        // On the first entry the code is forwarded whatever its isValid flag says.
                        pinCodeViewModel.codeEntered(data.code)
                    } else if (currentState is PinCodeCreateUiState.ConfirmCode) {
                        if (data.isValid) {
                            closeKeyboard()
                            onPinCodeCreated(data.code)
                            aReport(Event.PinCodeCreateSuccess(pinCodeFromValue))
                        } else {
                            // A failed confirmation is reported to the view model and logged as an
                            // error event.
                            pinCodeViewModel.invalidCode()
                            aReport(Event.PinCodeCreateError(pinCodeFromValue))
                        }
                    }
                }
            }
        }
    }

    /**
     * The code is saved before branching, so both exits see it stored. isFromStart is passed on to
     * the biometric screen.
     */
    private fun onPinCodeCreated(code: String) {
        pinCodeViewModel.setNewCode(code)
        if (checkBiometricAuthAvailability().isAvailableOnDevice) {
            navigate(PinCodeCreateInLoginFragmentDirections.suggestBiometricAuth(args.isFromStart))
        } else {
            // With no biometrics available on the device, login is finished directly through the
            // shared parent view model.
            loginMainViewModel.completeAuth()
        }
    }
}
