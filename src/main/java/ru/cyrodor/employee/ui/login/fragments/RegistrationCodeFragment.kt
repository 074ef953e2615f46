/*
 * Shows the registration step where the user enters the SMS code. On view creation it adjusts the
 * parent login screen's shared view model, wires the code input and buttons, starts collectors and
 * asks RegistrationCodeViewModel to send a code to the user from the navigation args. That view
 * model's uiState drives the input, progress and resend widgets, and its flows drive the button
 * spinner, input contents, error shakes and navigation to the final step. When
 * supportSmsVerification is true, the SMS receiver's launcher is registered in onCreate, and the
 * receiver is registered in onStart and unregistered in onStop; a received code fills the input
 * and presses sign-in.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.sms.SmsVerificationListener
import ru.cyrodor.employee.core.sms.SmsVerificationReceiver
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.databinding.FragmentLoginSmsCodeBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.views.ActionButton
import ru.cyrodor.employee.ui.login.LoginUiState
import ru.cyrodor.employee.ui.login.utils.AuthPhoneNumUtils
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.login.viewModels.RegistrationCodeViewModel
import ru.cyrodor.employee.ui.login.views.AuthPhoneCodeView

/**
 * Экран регистрации с вводом кода из смс
 *
 */
class RegistrationCodeFragment :
    SuperFragment(R.layout.fragment_login_sms_code),
    AndroidScopeComponent,
    SmsVerificationListener {

    private val binding by viewBinding(FragmentLoginSmsCodeBinding::bind)

    // Shared view model of the parent screen, skipping the NavHostFragment in between
    private val loginViewModel: LoginMainViewModel by lazy {
        var parent = requireParentFragment()
        if (parent is NavHostFragment) {
            parent = parent.requireParentFragment()
        }
        // The lookup runs against the parent, or the grandparent when the parent is a
        // NavHostFragment, so values such as isRegistration are set on an instance that outlives
        // this fragment.
        parent.getViewModel<LoginMainViewModel>()
    }
    private val registrationViewModel: RegistrationCodeViewModel by viewModel()
    private val args: RegistrationCodeFragmentArgs by navArgs()
    /**
     * The same user object is passed to both the send and the validate calls, so the code is
     * checked against the phone it was sent to.
     */
    private val authUser: AuthUser by lazy { args.user }
    override val scope: Scope by parentScope()
    override val defaultHandleInsets: Boolean
        get() = false

    /**
     * One receiver instance serves every start/stop cycle; only its registration and listener
     * change.
     */
    private val smsReceiver: SmsVerificationReceiver = SmsVerificationReceiver()

    private val supportSmsVerification: Boolean
        get() = "google".lowercase() == "google"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate, so it happens once per fragment instance and before onStart calls
        // startTask on the same receiver.
        if (supportSmsVerification) {
            smsReceiver.registerLauncher(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel.setBubbleVisible(false)
        loginViewModel.setSupportBtnVisibility(true)
        loginViewModel.setServerBtnVisibility(true)
        loginViewModel.setFragmentBias(0.toFloat())
        loginViewModel.isRegistration = true

        initViews()
        initObservables()
        // This runs on every view creation, so returning to a recreated view requests the code
        // again.
        registrationViewModel.sendRegistrationCode(authUser)
    }

    override fun onSmsCodeReceived(smsCode: String) {
        // The code must be filled in before the click, because the click handler's sendCode reads
        // getFullCode from this input. Without a view, both safe calls do nothing.
        view?.findViewById<AuthPhoneCodeView>(R.id.code_input)?.autofillCode(smsCode)
        view?.findViewById<ActionButton>(R.id.sign_in_button)?.performClick()
    }

    override fun onStart() {
        super.onStart()
        if (supportSmsVerification) {
            // The task is started before the broadcast receiver is registered and before the
            // listener is attached.
            smsReceiver.startTask(this)

            val intentFilter = IntentFilter(smsReceiver.action)
            // The receiver is exported but restricted to senders holding smsReceiver.permission.
            ContextCompat.registerReceiver(
                requireContext(),
                smsReceiver,
                intentFilter,
                smsReceiver.permission,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )

            // The listener stays attached only between onStart and onStop, so codes arriving while
            // stopped are not delivered here.
            smsReceiver.listener = this
        }
    }

    override fun onStop() {
        super.onStop()
        if ( supportSmsVerification ) {
            requireActivity().unregisterReceiver(smsReceiver)
            // Clearing the listener after unregistering keeps the receiver from calling back into
            // a stopped fragment.
            smsReceiver.listener = null
        }
    }

    private fun initViews() {
        with(binding) {
            backButton.setOnClickListener { navigateBack() }
            smsHint.text = resources.getString(
                R.string.sms_hint,
                AuthPhoneNumUtils.getFormattedPhoneNum(args.user.phone)
            )
            signInButton.setOnClickListener { sendCode() }
            resend.setOnClickListener {
                // The true flag marks this call as a resend. The input is cleared so stale digits
                // from the earlier code are not submitted.
                registrationViewModel.sendRegistrationCode(authUser, true)
                codeInput.clearInput()
            }
            // The number of digit cells comes from the view model, so length checks and the UI
            // agree.
            codeInput.setInputsCount(registrationViewModel.requiredCodeLength)
            codeInput.setOnInputCompleted { sendCode() }
            codeInput.setOnInputChangedListener { currentInput ->
                registrationViewModel.setCode(currentInput)
            }
        }
    }

    private fun initObservables() {
        // LiveData bound to the view lifecycle, so observers die with the view.
        registrationViewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                LoginUiState.CodeWithoutTimer -> {
                    // isInvisible keeps the input's layout space while the progress indicator is
                    // shown, which avoids a jump when it reappears.
                    binding.codeInput.isInvisible = true
                    binding.progress.isVisible = true
                    setResendGone()
                }

                is LoginUiState.Timer -> {
                    binding.codeInput.isInvisible = false
                    binding.progress.isVisible = false
                    // For example, 125 seconds is shown as 2 minutes and 5 seconds by
                    // setResendTimer.
                    setResendTimer(it.sec)
                }

                LoginUiState.TimerDone -> {
                    binding.codeInput.isInvisible = false
                    binding.progress.isVisible = false
                    setResendButton()
                }

                // The idle and call-cooldown states are treated like waiting for a code: input
                // hidden, spinner shown, resend controls hidden.
                LoginUiState.Idle, is LoginUiState.CallCooldownTimer -> {
                    binding.codeInput.isInvisible = true
                    binding.progress.isVisible = true
                    setResendGone()
                }
            }
        }

        val codeSendButtonState = registrationViewModel.codeSendButtonState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission is a pair of loading and success flags; success is only passed on
                // when loading ends.
                codeSendButtonState.collect { (isLoading, isSuccess) ->
                    if (isLoading) {
                        binding.signInButton.startLoading()
                    } else {
                        binding.signInButton.stopLoading(isSuccess)
                    }
                }
            }
        }

        val codeValue = registrationViewModel.codeValue
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValue.collect {
                    // The comparison breaks the loop of input edit, then setCode, then codeValue
                    // emit, then autofill, which would otherwise refill the input with what it
                    // already holds.
                    if (binding.codeInput.getFullCode() != it) {
                        binding.codeInput.autofillCode(it)
                    }
                }
            }
        }

        val effect = registrationViewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effect.collect {
                    // The error animation runs in the fragment's scope rather than the view's,
                    // unlike the collector that triggers it.
                    binding.codeInput.showError(this@RegistrationCodeFragment.lifecycleScope)
                }
            }
        }

        val viewVisibleState = binding.codeInput.isViewVisibleState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewVisibleState.collect {
                    if (it) {
                        // Posting delays focus until after the input's pending layout pass, so
                        // focus lands on the first cell.
                        binding.codeInput.post {
                            binding.codeInput.focusOnStartingInput()
                        }
                    } else {
                        // When the input is not visible, the keyboard is closed so it does not sit
                        // over the progress state.
                        closeKeyboard()
                    }
                }
            }
        }

        val navigateTo = registrationViewModel.navigateTo
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigateTo.collect {
                    // Navigation carries the user and the validated code to the final registration
                    // step.
                    navigate(
                        RegistrationCodeFragmentDirections.toRegistrationFinal(it.authUser, it.code)
                    )
                }
            }
        }
    }

    private fun sendCode() {
        // Non-digit characters are stripped before the validity check, so a formatted input is
        // judged by its digits alone.
        val code = binding.codeInput.getFullCode().onlyDigits()
        if (registrationViewModel.isCodeValid(code)) {
            registrationViewModel.validateRegistrationPhone(authUser, code)
        } else {
            // An invalid code never reaches the server; only the input's error animation runs.
            binding.codeInput.showError(lifecycleScope)
        }
    }

    private fun setResendGone() {
        with(binding) {
            divider1.isVisible = false
            resend.isVisible = false
            resendText.isVisible = false
            resendTimer.isVisible = false
        }
    }

    private fun setResendTimer(seconds: Long) {
        with(binding) {
            divider1.isVisible = true
            // The resend button keeps its space while the countdown shows, so swapping to
            // setResendButton does not shift the layout.
            resend.isInvisible = true
            resendText.isVisible = true
            resendTimer.isVisible = true
        }
        // Integer division: 125 seconds gives minutes 2, and 125 % 60 gives sec 5.
        val minutes = seconds / 60
        val sec = seconds % 60
        binding.resendTimer.text =
            resources.getString(R.string.resend_code_timer, minutes, sec)
    }

    private fun setResendButton() {
        with(binding) {
            divider1.isVisible = true
            resend.isVisible = true
            // The countdown label and timer are hidden once the resend button is offered.
            resendText.isVisible = false
            resendTimer.isVisible = false
        }
    }

}
