/*
 * Asks the user to re-enter their PIN inside the profile flow and, once the view model reports
 * success, moves on to setting a new one. PinCodeView checks each input through
 * viewModel.validateInput and emits results on isCodeValid, which are passed on to
 * onCodeEnterAction. The view model answers through three flows: effect drives navigation,
 * isLoading swaps the PIN field for a spinner and controls back presses, and keyboardEffect opens
 * or hides the keyboard. The shared LoginMainViewModel of the hosting login screen is used to set
 * up that host's buttons and to close it.
 */
package ru.cyrodor.employee.ui.pincode.fragments.profile

import android.os.Bundle
import android.view.View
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
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPinCodeBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.KeyboardEffect
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCheckViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeSuccess
import ru.cyrodor.employee.ui.pincode.views.PinCodeView

class PinCodeCheckInProfileFragment : SuperFragment(R.layout.fragment_pin_code), AndroidScopeComponent {

    override val scope by parentScope()

    private val binding by viewBinding(FragmentPinCodeBinding::bind)
    private val viewModel by viewModel<PinCodeCheckViewModel>()

    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        // The login host is the parent fragment, or the one above a NavHostFragment
        var parent = requireParentFragment()
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        // Resolving against the parent's ViewModelStore and Koin scope yields the instance the
        // host already holds, so the setters in onViewCreated change the host's own UI.
        // requireParentFragment throws if there is no parent.
        resolveViewModel(
            LoginMainViewModel::class,
            parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            scope = parent.getKoinScope()
        )
    }

    override val defaultHandleInsets = false

    /**
     * Held only while the view exists and cleared in onDestroyView, so the null-safe calls in
     * onStart and the keyboard collector do nothing once the view is gone.
     */
    var pincodeView: PinCodeView? = null

    override fun onBackPressed(): Boolean {
        // The result is the inverse of the loading flag, so it is false for as long as a check is
        // running.
        return !viewModel.isLoading.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init()
        initViews()
        initObservables()

        // The host is set up each time the view is created: bubble hidden, support button shown,
        // server button hidden, fragment bias 0.
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(true)
        loginMainViewModel.setServerBtnVisibility(false)
        loginMainViewModel.setFragmentBias(0F)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pincodeView = null
    }

    private fun initViews() {
        with(binding) {
            binding.title.text = resources.getString(R.string.pin_code_enter_in_profile_title)
            binding.subtitle.text = resources.getString(R.string.pin_code_enter_in_profile_subtitle)

            backButton.visibility = View.VISIBLE
            // Closes the whole login host instead of popping only this screen.
            backButton.setOnClickListener { loginMainViewModel.closeLoginFragment() }

            pincodeView = binding.pinCode
            binding.pinCode.setScope(lifecycleScope)
            // Validation of the typed PIN is delegated to the view model.
            binding.pinCode.setValidation { s -> viewModel.validateInput(s) }
            alterAction.setClickableText(
                R.string.pin_code_forgot,
                R.color.green_text
            ) {
                // The keyboard is hidden before leaving for the forgot-PIN screen, and the event
                // is reported after the navigate call.
                closeKeyboard()
                navigate(
                    PinCodeCheckInProfileFragmentDirections.toPinCodeForgotInProfileFragment()
                )
                aReport(Event.PinCodeForgotten)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        pincodeView?.showKeyboard()
        // Asks for the keyboard again after 500 ms; the delayed block reads pincodeView anew, so
        // it does nothing if the view was destroyed in between.
        pincodeView?.postDelayed({ pincodeView?.showKeyboard() }, 500)
    }

    private fun initObservables() {
        // Each of the four collectors below runs only while the view lifecycle is at least
        // STARTED, stops when it drops below and starts again on the next start.
        val codeValid = binding.pinCode.isCodeValid
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValid.collect { data -> viewModel.onCodeEnterAction(data) }
            }
        }

        val effectFlow = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effectFlow.collect { event ->
                    event.getContentIfNotHandled()?.let { effect ->
                        when (effect) {
                            PinCodeSuccess -> {
                                navigate(PinCodeCheckInProfileFragmentDirections.toSetNewPincode())
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        val loadingFlow = viewModel.isLoading
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadingFlow.collect { isLoading ->
                    if (isLoading) {
                        binding.loading.visibility = View.VISIBLE
                        // INVISIBLE keeps the space of the PIN field and link, so the layout does
                        // not shift while the spinner shows; the spinner itself is GONE when idle.
                        binding.pinCode.visibility = View.INVISIBLE
                        binding.alterAction.visibility = View.INVISIBLE
                    } else {
                        binding.loading.visibility = View.GONE
                        binding.pinCode.visibility = View.VISIBLE
                        binding.alterAction.visibility = View.VISIBLE
                    }
                }
            }
        }

        val keyboardFlow = viewModel.keyboardEffect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                keyboardFlow.collect { effect ->
                    when {
                        // Open uses the same immediate-plus-500 ms keyboard request as onStart;
                        // Close hides the keyboard, and any other value is ignored.
                        effect == KeyboardEffect.Open -> {
                            pincodeView?.showKeyboard()
                            pincodeView?.postDelayed({ pincodeView?.showKeyboard() }, 500)
                        }
                        effect == KeyboardEffect.Close -> closeKeyboard()
                    }
                }
            }
        }
    }
}
