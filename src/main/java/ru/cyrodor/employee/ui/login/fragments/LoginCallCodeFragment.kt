/*
 * Drives the sign-in step in which the user waits for a phone call and then types the code. On
 * open it configures the parent login screen through the shared LoginMainViewModel, wires the code
 * input to LoginAuthViewModel and asks it to place the call. The view model's uiState decides
 * which of the waiting, code-entry and resend views are visible. Four flows, collected only while
 * the view is started, drive the button spinner, the typed code, keyboard focus and input errors.
 * Remote config callbacks toggle the link to SMS sign-in for as long as the view exists.
 */
package ru.cyrodor.employee.ui.login.fragments

import android.os.Bundle
import android.view.View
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
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.koinUtil.parentFragmentViewModel
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.onlyDigits
import ru.cyrodor.employee.data.auth.dto.AuthUser
import ru.cyrodor.employee.data.auth.dto.CodeType
import ru.cyrodor.employee.databinding.FragmentLoginCallCodeBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.LoginUiState
import ru.cyrodor.employee.ui.login.utils.AuthPhoneNumUtils
import ru.cyrodor.employee.ui.login.viewModels.LoginAuthViewModel
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel

/**
 * The code screen for sign-in by phone call: the code is the last digits of the calling number.
 * It works like LoginSmsCodeFragment with CodeType.CALL; there is no SMS to read the code from.
 */
class LoginCallCodeFragment :
    SuperFragment(R.layout.fragment_login_call_code),
    AndroidScopeComponent,
    RemoteConfigListener {

    override val defaultHandleInsets: Boolean
        get() = false

    private val binding by viewBinding(FragmentLoginCallCodeBinding::bind)

    /**
     * The lambda runs on first access in onViewCreated, after codeType is initialised, so the view
     * model receives CodeType.CALL even though that field is declared below.
     */
    private val loginCallViewModel: LoginAuthViewModel by viewModel {
        parametersOf(codeType)
    }

    private val remoteConfig: RemoteConfig by inject()

    /**
     * Shared with the parent fragment, so the setters called in onViewCreated change the parent
     * screen, not this one.
     */
    private val loginMainViewModel: LoginMainViewModel by parentFragmentViewModel()

    private val args: LoginCallCodeFragmentArgs by navArgs()

    /**
     * Lazy, so the navigation arguments are read only on first use, when the fragment already has
     * its arguments.
     */
    private val authUser: AuthUser by lazy { args.user }

    override val scope: Scope by parentScope()

    private val codeType = CodeType.CALL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginMainViewModel.setBubbleVisible(false)
        loginMainViewModel.setSupportBtnVisibility(true)
        loginMainViewModel.setServerBtnVisibility(true)
        loginMainViewModel.setFragmentBias(0f)
        loginMainViewModel.isRegistration = false
        initViews()
        initObservables()
        // The call is ordered when the screen opens
        loginCallViewModel.sendLoginCode(authUser)
        // Registered after initViews because the callbacks write to binding; onDestroyView removes
        // it so no callback reaches a destroyed view.
        remoteConfig.addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        remoteConfig.removeListener(this)
    }

    override fun onRemoteConfigActivated() {
        // The SMS option is re-checked on both activation and update, since either can change what
        // the view model reports.
        binding.smsGroup.isVisible = loginCallViewModel.isCodeMethodAvailable(CodeType.SMS)
    }

    override fun onRemoteConfigUpdated() {
        binding.smsGroup.isVisible = loginCallViewModel.isCodeMethodAvailable(CodeType.SMS)
    }

    private fun initViews() {
        with(binding) {
            smsGroup.isVisible = loginCallViewModel.isCodeMethodAvailable(CodeType.SMS)

            goToSms.setOnClickListener {
                // The SMS screen receives the same user, so the flow can switch method without
                // re-entering the number.
                navigate(LoginCallCodeFragmentDirections.toSms(authUser))
            }
            backButton.setOnClickListener { navigateBack() }

            phoneCallSubtitle.text = getCallSubtitle()

            signInButton.setOnClickListener {
                sendCode()
            }

            resend.setOnClickListener {
                // Asks again with the second argument set to true, clears any typed digits and
                // logs the call-request event.
                loginCallViewModel.sendLoginCode(authUser, true)
                codeInput.clearInput()
                aReport(Event.AuthCodeRequestCodeByCall)
            }

            // The input gets one cell per required digit. It calls sendCode by itself once every
            // cell is filled, and every partial change goes to the view model.
            codeInput.setInputsCount(loginCallViewModel.requiredCodeLength)
            codeInput.setOnInputCompleted(::sendCode)
            codeInput.setOnInputChangedListener {
                loginCallViewModel.setCode(it)
            }
        }
    }

    private fun initObservables() {
        // CallCooldownTimer counts down to the call. Timer and TimerDone both mean the call has
        // come and differ only in the resend area. CodeWithoutTimer and Idle show bare progress.
        loginCallViewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is LoginUiState.CallCooldownTimer -> {
                    // The call is on its way: no input until it has come
                    binding.codeInput.isInvisible = true
                    binding.progressCall.isVisible = true
                    binding.callIncoming.isVisible = true
                    binding.callIncoming.text = resources.getString(
                        R.string.login_code_cooldown_seconds_timer,
                        it.sec
                    )
                    binding.phoneCallSubtitle.text = resources.getString(R.string.phone_call_cooldown_subtitle)
                    setResendGone()
                }

                is LoginUiState.Timer -> {
                    setCallCame()
                    setResendTimer(it.sec)
                }

                LoginUiState.TimerDone -> {
                    setCallCame()
                    setResendButton()
                }

                // Unlike the cooldown state, this branch leaves the subtitle unchanged.
                LoginUiState.CodeWithoutTimer, LoginUiState.Idle -> {
                    binding.codeInput.isInvisible = true
                    binding.progressCall.isVisible = true
                    binding.callIncoming.isGone = true
                    setResendGone()
                }
            }
        }

        val codeSendButtonState = loginCallViewModel.codeSendButtonState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission is a pair; when loading ends, the button's stop animation receives
                // whether the attempt succeeded.
                codeSendButtonState.collect { (isLoading, isSuccess) ->
                    if (isLoading) {
                        binding.signInButton.startLoading()
                    } else {
                        binding.signInButton.stopLoading(isSuccess)
                    }
                }
            }
        }

        val codeValue = loginCallViewModel.codeValue
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                codeValue.collect { code ->
                    if (binding.codeInput.getFullCode() != code) {
                        // Writing only when the values differ keeps a code typed by the user from
                        // being written back into the input that produced it.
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
                        // Posted so that focus is requested after the input has been laid out.
                        binding.codeInput.post {
                            binding.codeInput.focusOnStartingInput()
                        }
                    } else {
                        closeKeyboard()
                    }
                }
            }
        }

        val effect = loginCallViewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored; every effect just shows the input error.
                effect.collect {
                    binding.codeInput.showError(lifecycleScope)
                }
            }
        }
    }

    private fun sendCode() {
        // Non-digits are stripped before the check; an invalid code shows the error locally
        // without calling login.
        val code = binding.codeInput.getFullCode().onlyDigits()
        if (loginCallViewModel.isCodeValid(code)) {
            loginCallViewModel.login(authUser, code)
        } else {
            binding.codeInput.showError(lifecycleScope)
        }
    }

    /**
     * Filled with the formatted phone number and the number of digits expected.
     */
    private fun getCallSubtitle() = resources.getString(
        R.string.phone_call_subtitle,
        AuthPhoneNumUtils.getFormattedPhoneNum(authUser.phone),
        loginCallViewModel.requiredCodeLength
    )

    private fun setCallCame() {
        binding.codeInput.isVisible = true
        binding.progressCall.isVisible = false
        binding.callIncoming.isGone = true
        // Restores the normal subtitle that the cooldown state replaced.
        binding.phoneCallSubtitle.text = getCallSubtitle()
    }

    private fun setResendGone() {
        binding.divider1.isGone = true
        binding.resend.isGone = true
        binding.resendText.isGone = true
        binding.resendTimer.isGone = true
    }

    private fun setResendTimer(seconds: Long) {
        binding.divider1.isVisible = true
        // Made invisible rather than gone, so the button keeps its space while the countdown
        // shows.
        binding.resend.isInvisible = true
        binding.resendText.isVisible = true
        binding.resendTimer.isVisible = true
        // For example, 125 seconds fills the timer string with 2 and 5.
        val minute = 60
        binding.resendTimer.text = resources.getString(
            R.string.resend_code_timer,
            seconds / minute,
            seconds % minute
        )
    }

    private fun setResendButton() {
        binding.divider1.isVisible = true
        binding.resend.isVisible = true
        binding.resendText.isGone = true
        binding.resendTimer.isGone = true
    }
}
