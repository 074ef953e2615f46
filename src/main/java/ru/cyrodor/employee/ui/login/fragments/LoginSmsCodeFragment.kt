/*
 * Runs the screen where a user enters the login code sent by SMS. On view creation it sets up the
 * parent login screen, wires the views, starts observing the view model and immediately asks for a
 * code. Code entry ends in sendCode, whether by the sign-in button, a completed input or a code
 * read from an incoming SMS, which then auto-clicks that button. The SMS receiver is registered
 * and unregistered in onStart and onStop. The remote-config listener is added and removed in
 * onViewCreated and onDestroyView, so its callbacks only touch the binding while the view exists.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.config.RemoteConfigListener
import ru.cyrodor.employee.core.sms.SmsVerificationListener
import ru.cyrodor.employee.core.sms.SmsVerificationReceiver
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentFragmentViewModel
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.databinding.FragmentLoginSmsCodeBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.core.views.ActionButton
import ru.cyrodor.employee.ui.login.LoginUiState
import ru.cyrodor.employee.ui.login.utils.AuthPhoneNumUtils
import ru.cyrodor.employee.ui.login.viewModels.LoginAuthViewModel
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.login.views.AuthPhoneCodeView

class LoginSmsCodeFragment :
    SuperFragment(R.layout.fragment_login_sms_code),
    AndroidScopeComponent,
    SmsVerificationListener,
    RemoteConfigListener {

    override val defaultHandleInsets: Boolean
        get() = false

    private val binding by viewBinding(FragmentLoginSmsCodeBinding::bind)

    /**
     * The delegate is lazy, so codeType is already set when it is first read, even though it is
     * declared below.
     */
    private val loginSmsViewModel: LoginAuthViewModel by viewModel {
        parametersOf(codeType)
    }

    private val remoteConfig: RemoteConfig by inject()

    private val loginMainViewModel: LoginMainViewModel by parentFragmentViewModel()

    private val args: LoginSmsCodeFragmentArgs by navArgs()
    /**
     * Lazy because navArgs can only read the arguments once the fragment is attached, not at
     * construction.
     */
    private val authUser: AuthUser by lazy { args.user }

    /**
     * Koin dependencies for this fragment resolve from the parent's scope.
     */
    override val scope: Scope by parentScope()

    private val codeType = CodeType.SMS

    private val smsReceiver = SmsVerificationReceiver()
    /**
     * As written this compares two equal literals, so it is true and every SMS-receiver branch
     * below runs.
     */
    private val supportSmsVerification: Boolean
        get() = "google".lowercase() == "google"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportSmsVerification) {
            // Done in onCreate so the receiver's launcher is set up before onStart calls
            // startTask.
            smsReceiver.registerLauncher(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(true)
        loginMainViewModel.setServerBtnVisibility(true)
        loginMainViewModel.setFragmentBias(0f)
        loginMainViewModel.isRegistration = false
        initViews()
        initObservables()
        // Заказываем отправку смс при открытии экрана смс кода
        loginSmsViewModel.sendLoginCode(authUser)
        remoteConfig.addListener(this)
    }

    override fun onStart() {
        super.onStart()
        if (supportSmsVerification) {
            smsReceiver.startTask(this)
            // Registration requires smsReceiver.permission of the sender. RECEIVER_EXPORTED lets
            // broadcasts from outside the app reach this receiver.
            ContextCompat.registerReceiver(
                requireContext(),
                smsReceiver,
                IntentFilter(smsReceiver.action),
                smsReceiver.permission,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
            // The listener is attached only after registration. It is cleared in onStop, so a code
            // is never delivered to a stopped fragment.
            smsReceiver.listener = this
        }
    }

    override fun onStop() {
        super.onStop()
        if (supportSmsVerification) {
            requireActivity().unregisterReceiver(smsReceiver)
            smsReceiver.listener = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with addListener in onViewCreated, so the remote-config callbacks below never
        // run without a view binding.
        remoteConfig.removeListener(this)
    }

    override fun onSmsCodeReceived(smsCode: String) {
        // Uses view?.findViewById rather than binding, so a code arriving after the view is gone
        // is ignored instead of crashing.
        view?.findViewById<AuthPhoneCodeView>(R.id.code_input)?.autofillCode(smsCode)
        // Clicking the button runs sendCode, which validates and logs in with the autofilled code.
        view?.findViewById<ActionButton>(R.id.sign_in_button)?.performClick()
    }

    override fun onRemoteConfigActivated() {
        // Re-checks the call option when the config is activated, since the value read in
        // initViews may be stale.
        binding.callGroup.isVisible = loginSmsViewModel.isCodeMethodAvailable(CodeType.CALL)
    }

    override fun onRemoteConfigUpdated() {
        binding.callGroup.isVisible = loginSmsViewModel.isCodeMethodAvailable(CodeType.CALL)
    }

    private fun initViews() {
        with(binding) {
            // Видимость кнопки перехода на звонок
            callGroup.isVisible = loginSmsViewModel.isCodeMethodAvailable(CodeType.CALL)

            goToCall.setOnClickListener {
                navigate(LoginSmsCodeFragmentDirections.smsToCall(authUser))
            }
            backButton.setOnClickListener { navigateBack() }

            // The hint shows the user's phone in display format.
            smsHint.text = resources.getString(
                R.string.sms_hint,
                AuthPhoneNumUtils.getFormattedPhoneNum(args.user.phone)
            )

            signInButton.setOnClickListener {
                sendCode()
            }

            resend.setOnClickListener {
                // Заказываем новый код и очищаем инпут кода
                loginSmsViewModel.sendLoginCode(authUser, true)
                codeInput.clearInput()
                aReport(Event.AuthCodeRequestCodeBySMS)
            }

            // The number of input cells follows the code length the view model requires.
            codeInput.setInputsCount(loginSmsViewModel.requiredCodeLength)
            // Filling the last cell submits without a button press.
            codeInput.setOnInputCompleted(::sendCode)
            codeInput.setOnInputChangedListener {
                // Every edit is mirrored into the view model, which feeds codeValue below.
                loginSmsViewModel.setCode(it)
            }
        }
    }

    private fun initObservables() {
        loginSmsViewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                LoginUiState.CodeWithoutTimer -> {
                    // isInvisible keeps the input's layout space, so the screen does not jump when
                    // it reappears.
                    binding.codeInput.isInvisible = true
                    binding.progress.isVisible = true
                    setResendGone()
                }

                is LoginUiState.Timer -> {
                    binding.codeInput.isVisible = true
                    binding.progress.isVisible = false
                    setResendTimer(it.sec)
                }

                LoginUiState.TimerDone -> {
                    binding.codeInput.isVisible = true
                    binding.progress.isVisible = false
                    setResendButton()
                }

                // Idle and a call cooldown look the same here as a code with no timer: only the
                // progress spinner is shown.
                LoginUiState.Idle, is LoginUiState.CallCooldownTimer -> {
                    binding.codeInput.isInvisible = true
                    binding.progress.isVisible = true
                    setResendGone()
                }
            }
        }

        val codeSendButtonState = loginSmsViewModel.codeSendButtonState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the UI is not updated
            // while the screen is hidden.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission is a pair of loading and success flags. When loading ends, success
                // decides how the button finishes.
                codeSendButtonState.collect { (isLoading, isSuccess) ->
                    if (isLoading) {
                        binding.signInButton.startLoading()
                    } else {
                        binding.signInButton.stopLoading(isSuccess)
                    }
                }
            }
        }

        val codeValue = loginSmsViewModel.codeValue
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValue.collect { code ->
                    if (binding.codeInput.getFullCode() != code) {
                        binding.codeInput.autofillCode(code)
                    }
                }
            }
        }

        val viewVisibleState = binding.codeInput.isViewVisibleState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewVisibleState.collect { isStarted ->
                    if (isStarted) {
                        // Posting delays the focus until after the pending layout pass, when the
                        // cells can take focus.
                        binding.codeInput.post {
                            binding.codeInput.focusOnStartingInput()
                        }
                    } else {
                        closeKeyboard()
                    }
                }
            }
        }

        val effect = loginSmsViewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored. Any effect is shown as a code input error.
                effect.collect {
                    binding.codeInput.showError(lifecycleScope)
                }
            }
        }
    }

    private fun sendCode() {
        // Non-digits are stripped before validation, so a code with separators is checked by its
        // digits alone.
        val code = binding.codeInput.getFullCode().onlyDigits()
        if (loginSmsViewModel.isCodeValid(code)) {
            loginSmsViewModel.login(authUser, code)
        } else {
            // An invalid code never reaches login. It only shows the input error.
            binding.codeInput.showError(lifecycleScope)
        }
    }

    private fun setResendGone() {
        binding.divider1.isGone = true
        binding.resend.isGone = true
        binding.resendText.isGone = true
        binding.resendTimer.isGone = true
    }

    private fun setResendTimer(seconds: Long) {
        binding.divider1.isVisible = true
        // resend is made invisible rather than gone, keeping its space while the countdown text is
        // shown.
        binding.resend.isInvisible = true
        binding.resendText.isVisible = true
        binding.resendTimer.isVisible = true
        val minute = 60
        // Seconds are split into minutes and remainder. For example, 125 becomes 2 and 5 for the
        // timer format.
        binding.resendTimer.text = resources.getString(
            R.string.resend_code_timer,
            seconds / minute,
            seconds % minute
        )
    }

    /**
     * Once the countdown is done, only the divider and the resend button stay visible.
     */
    private fun setResendButton() {
        binding.divider1.isVisible = true
        binding.resend.isVisible = true
        binding.resendText.isGone = true
        binding.resendTimer.isGone = true
    }
}
