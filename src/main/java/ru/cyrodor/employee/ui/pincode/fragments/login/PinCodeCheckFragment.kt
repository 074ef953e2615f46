/*
 * Shows the PIN entry step of the login flow and offers biometric unlock when it is available. The
 * fragment resolves two view models: one shared with the login host fragment, which drives the
 * surrounding chrome, and a PIN view model kept on the login navigation graph's back stack entry,
 * so its state outlives this single screen. PIN input flows from the PIN view into the view model.
 * The view model answers through effect, loading, availability and keyboard flows, which this
 * fragment turns into prompts, dialogs, visibility changes and keyboard actions. The biometric
 * prompt and its prompt info are built once and reused.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.biometric.createBiometricPrompt
import ru.cyrodor.employee.core.utilities.biometric.createPromptInfo
import ru.cyrodor.employee.core.utilities.fragmentExtensions.closeKeyboard
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigate
import ru.cyrodor.employee.core.utilities.fragmentExtensions.showKeyboard
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentPinCodeBinding
import ru.cyrodor.employee.ui.core.dialog.CommonDialog
import ru.cyrodor.employee.ui.core.fragments.SuperFragment
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.BiometricCredentialsInvalid
import ru.cyrodor.employee.ui.pincode.viewModels.KeyboardEffect
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeCheckViewModel
import ru.cyrodor.employee.ui.pincode.viewModels.PinCodeSuccess
import ru.cyrodor.employee.ui.pincode.viewModels.ShowBiometricAuthPrompt
import ru.cyrodor.employee.ui.pincode.views.PinCodeView

/**
 * The opt-in is needed because getKoinScope and resolveViewModel are marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class PinCodeCheckFragment : SuperFragment(R.layout.fragment_pin_code) {

    /**
     * The binding is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentPinCodeBinding::bind)

    // Shared with the parent fragment (skipping the NavHostFragment in between)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        // This is lazy, so the parent lookup runs on first use; requireParentFragment throws if
        // the fragment has no parent at that moment.
        val parent = requireParentFragment().let { parentFragment ->
            if (parentFragment is NavHostFragment) {
                parentFragment.requireParentFragment()
            } else {
                parentFragment
            }
        }
        resolveViewModel(
            LoginMainViewModel::class,
            parent.viewModelStore,
            extras = parent.defaultViewModelCreationExtras,
            qualifier = null,
            scope = parent.getKoinScope(),
        )
    }

    // Scoped to the login navigation graph
    private val pinCodeViewModel: PinCodeCheckViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // getBackStackEntry throws if login_nav_graph is not on the back stack. The first access
        // is in onCreate, so the fragment must already be hosted inside that graph. No
        // synchronization is used, so access must stay on the main thread.
        val owner = findNavController().getBackStackEntry(R.id.login_nav_graph)
        resolveViewModel(
            PinCodeCheckViewModel::class,
            owner.viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
        )
    }

    /**
     * Resolved from the global Koin context the first time it is read.
     */
    private val errorManager: ErrorManager by KoinJavaComponent.inject(ErrorManager::class.java)

    /**
     * This is a nullable copy of binding.pinCode, so delayed keyboard callbacks can check it. It
     * is cleared in onDestroyView, and callbacks that fire after that do nothing.
     */
    private var pincodeView: PinCodeView? = null
    /**
     * Both objects are created on demand by the getOrCreate methods and then reused.
     */
    private var promptInfo: BiometricPrompt.PromptInfo? = null
    private var biometricPrompt: BiometricPrompt? = null

    override val defaultHandleInsets: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The biometric prompt is created here, before the fragment is resumed
        if (pinCodeViewModel.biometricAuthAvailable.value) {
            getOrCreateBiometricPrompt()
            getOrCreatePromptInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs before any flow is collected in initObservables.
        pinCodeViewModel.init()
        // These calls set up the host screen's chrome for this step through the shared view model.
        loginMainViewModel.apply {
            setBubbleVisible(false)
            setSupportBtnVisibility(true)
            setServerBtnVisibility(false)
            setFragmentBias(0f)
        }
        initViews()
        initObservables()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from the background; whether a prompt
        // actually appears depends on what the view model emits.
        pinCodeViewModel.startBiometricAuth()
        binding.pinCode.showKeyboard()
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden whenever the screen stops being visible.
        closeKeyboard()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling this turns any pending postDelayed keyboard callbacks into no-ops once the view
        // is gone.
        pincodeView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The prompt holds callbacks into this fragment and its view model, so it is dropped with
        // the fragment.
        biometricPrompt = null
    }

    private fun initViews() {
        binding.title.text = resources.getString(R.string.pin_code_enter_title)
        binding.subtitle.text = resources.getString(R.string.pin_code_enter_subtitle)
        // The PIN view runs its work in the fragment's lifecycleScope, not the view lifecycle
        // scope.
        binding.pinCode.setScope(lifecycleScope)
        binding.pinCode.setValidation(pinCodeViewModel::validateInput)
        pincodeView = binding.pinCode
        // The keyboard request is made at once and then retried after 500 ms, in case the first
        // request comes before the view can take input.
        pincodeView?.showKeyboard()
        pincodeView?.postDelayed({
            pincodeView?.showKeyboard()
        }, 500)
        binding.alterAction.setClickableText(R.string.pin_code_forgot, R.color.green_text) {
            // The keyboard is closed through the view model before navigating to the forgot-PIN
            // screen.
            pinCodeViewModel.closeKeyboard()
            navigate(PinCodeCheckFragmentDirections.toPinCodeForgotFragment())
        }
        binding.biometricAuthBtn.setOnClickListener {
            pinCodeViewModel.startBiometricAuth()
        }
    }

    private fun initObservables() {
        val pinCodeFlow = binding.pinCode.isCodeValid
        viewLifecycleOwner.lifecycleScope.launch {
            // Input is collected only while STARTED; collection is cancelled on stop and restarted
            // on start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pinCodeFlow.collect {
                    pinCodeViewModel.onCodeEnterAction(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Effects are collected from CREATED, so they are still handled while the screen is
            // stopped. contentIfNotHandled may yield null; null and unlisted effects fall into the
            // empty else branch.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pinCodeViewModel.effect.collect { effectEvent ->
                    val effect = effectEvent.contentIfNotHandled
                    when (effect) {
                        PinCodeSuccess -> {
                            pinCodeViewModel.completeLogin()
                        }
                        BiometricCredentialsInvalid -> {
                            showBiometricAuthInvalidDialog()
                        }
                        is ShowBiometricAuthPrompt -> {
                            val promptInfo = getOrCreatePromptInfo()
                            val bioPrompt = getOrCreateBiometricPrompt()
                            if (promptInfo != null && bioPrompt != null) {
                                // The CryptoObject carried by the effect is passed in, so a
                                // successful scan is bound to that crypto operation.
                                bioPrompt.authenticate(promptInfo, effect.cryptoObj)
                            } else {
                                errorManager.showError(ErrorManagerError.ResError(R.string.biometric_auth_unknown_error))
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pinCodeViewModel.isLoading.collect { isLoading ->
                    if (isLoading) {
                        // INVISIBLE, not GONE, keeps the PIN field and link in the layout, so the
                        // spinner does not shift the screen.
                        binding.loading.visibility = View.VISIBLE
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

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pinCodeViewModel.biometricAuthAvailable.collect { biometricAuthAvailable ->
                    binding.biometricAuthBtn.visibility = if (biometricAuthAvailable) View.VISIBLE else View.GONE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Keyboard effects are also collected from CREATED; values other than Open and Close
            // are ignored.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pinCodeViewModel.keyboardEffect.collect { keyboard ->
                    if (keyboard == KeyboardEffect.Open) {
                        pincodeView?.showKeyboard()
                        pincodeView?.postDelayed({
                            pincodeView?.showKeyboard()
                        }, 500)
                    } else if (keyboard == KeyboardEffect.Close) {
                        closeKeyboard()
                    }
                }
            }
        }
    }

    /**
     * The prompt is memoized. On success, the view model is told the PIN check passed. On error,
     * the message is shown only when showInput is false, and the keyboard is always requested so
     * the user can type the PIN instead.
     */
    private fun getOrCreateBiometricPrompt(): BiometricPrompt {
        biometricPrompt?.let { return it }
        biometricPrompt = createBiometricPrompt(
            { pinCodeViewModel.onPinCodeSuccess() },
            { _, errString, showInput ->
                if (!showInput) {
                    errorManager.showError(ErrorManagerError.StringError(errString))
                }
                pinCodeViewModel.showKeyboard()
            },
        )
        return biometricPrompt!!
    }

    /**
     * The prompt info is built once with the app-access title and cached in promptInfo.
     */
    private fun getOrCreatePromptInfo(): BiometricPrompt.PromptInfo {
        promptInfo?.let { return it }
        val title = resources.getString(R.string.biometric_auth_prompt_app_access_title)
        promptInfo = createPromptInfo(title)
        return promptInfo!!
    }

    private fun showBiometricAuthInvalidDialog() {
        // This is an informational dialog whose only button dismisses it. It is shown on
        // childFragmentManager, so it is tied to this fragment.
        val dialog = CommonDialog()
        dialog.titleText = resources.getString(R.string.biometric_auth_invalidated_title)
        dialog.descriptionText = resources.getString(R.string.biometric_auth_invalidated_description)
        dialog.buttonText = resources.getString(R.string.common_accept)
        dialog.onButtonClick = {
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, null)
    }

    companion object {
        private const val TAG = "PinCodeCheckFragmentTAG"
    }

}
