/*
 * Screen that offers to turn on biometric login after the PIN step, or to skip it. The enable
 * button asks for the biometric permission, and a grant opens a cached system prompt. On success
 * the prompt turns biometrics on, finishes login through the parent screen's view model and
 * reports the use with where the flow started. Skip and back both hide the biometric notice and
 * finish login without enabling biometrics.
 */
package ru.cyrodor.employee.ui.pincode.fragments.login

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.PinCodeBiometyFrom
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.biometric.createBiometricPrompt
import ru.cyrodor.employee.core.utilities.biometric.createPromptInfo
import ru.cyrodor.employee.core.utilities.errorExtensions.showSnackbarMessage
import ru.cyrodor.employee.core.utilities.koinUtil.parentScope
import ru.cyrodor.employee.core.utilities.views.dp
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentAddBiometricAuthBinding
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.core.fragments.PermissionFragment
import ru.cyrodor.employee.ui.core.models.PermissionType
import ru.cyrodor.employee.ui.login.viewModels.LoginMainViewModel

/**
 * Implements AndroidScopeComponent so the injected dependencies come from the scope supplied by
 * parentScope.
 */
class LoginAddBiometricAuthFragment :
    PermissionFragment(R.layout.fragment_add_biometric_auth),
    AndroidScopeComponent {

    override val defaultHandleInsets: Boolean = false

    private val binding by viewBinding<FragmentAddBiometricAuthBinding>()

    @OptIn(KoinInternalApi::class)
    private val loginMainViewModel: LoginMainViewModel by lazy {
        // The view model is owned by the parent screen, skipping a navigation host in between
        var owner = requireParentFragment()
        if (owner is NavHostFragment) {
            owner = owner.requireParentFragment()
        }
        resolveViewModel(
            LoginMainViewModel::class,
            owner.viewModelStore,
            extras = owner.defaultViewModelCreationExtras,
            scope = owner.getKoinScope()
        )
    }

    private val args: LoginAddBiometricAuthFragmentArgs by navArgs()

    private val appAccessManager by inject<AppAccessManager>()

    private val errorManager by inject<ErrorManager>()

    override val scope: Scope by parentScope()

    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Derived once from the navigation argument: isFromStart true gives START, false gives AUTH,
     * for the analytics event sent on success.
     */
    private val biometricFromValue: PinCodeBiometyFrom by lazy(LazyThreadSafetyMode.NONE) {
        if (args.isFromStart) PinCodeBiometyFrom.START else PinCodeBiometyFrom.AUTH
    }

    /**
     * Only the biometric permission is handled here. A grant goes straight to the prompt, and a
     * denial only shows a snackbar, leaving the enabled flag unchanged.
     */
    override fun onPermissionResult(permission: PermissionType, isGranted: Boolean) {
        when (permission) {
            PermissionType.BIOMETRIC_AUTH -> {
                if (isGranted) {
                    startBiometricAuth()
                } else {
                    showSnackbarMessage(resources.getString(R.string.biometric_auth_enable_on_device_error))
                }
            }
            else -> Unit
        }
    }

    /**
     * Both prompt objects are built here, so they already exist before the user can tap the enable
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getOrCreateBiometricPrompt()
        getOrCreatePromptInfo()
    }

    /**
     * Back counts as a skip, but unlike the skip button it sends no analytics event.
     */
    override fun onBackPressed(): Boolean {
        skipBiometricAuth()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjusts the shared parent screen for this step: hides the bubble and server button,
        // shows the support button and moves the content bias to 0.
        loginMainViewModel.apply {
            setBubbleVisible(false)
            setSupportBtnVisibility(true)
            setServerBtnVisibility(false)
            setFragmentBias(0f)
        }

        initViews()
    }

    /**
     * Only the prompt is cleared, and promptInfo is kept. A later call to
     * getOrCreateBiometricPrompt would build a new prompt.
     */
    override fun onDestroy() {
        super.onDestroy()
        biometricPrompt = null
    }

    private fun initViews() {
        binding.container.apply {
            // Only the bottom padding is set, to 30 dp, and the other sides are reset to zero.
            setPadding(0, 0, 0, 30.dp.toInt())
            setBackgroundResource(R.drawable.main_menu_background)
        }

        binding.enableBtn.setOnClickListener {
            requestPermissionType(PermissionType.BIOMETRIC_AUTH)
        }

        binding.skipTextBtn.setClickableText(
            R.string.common_skip,
            R.color.green_text
        ) {
            skipBiometricAuth()
            aReport(Event.PincodeBiometrySkip)
        }
    }

    private fun startBiometricAuth() {
        val biometricPrompt = getOrCreateBiometricPrompt()
        val promptInfo = getOrCreatePromptInfo()
        when {
            // If either helper returned null, a generic error is shown instead and nothing else
            // changes.
            promptInfo != null && biometricPrompt != null -> biometricPrompt.authenticate(promptInfo)
            else -> errorManager.showError(ErrorManagerError.ResError(R.string.biometric_auth_unknown_error))
        }
    }

    /**
     * Returns the cached prompt when there is one, so the callbacks are attached to a single
     * instance.
     */
    private fun getOrCreateBiometricPrompt(): BiometricPrompt? {
        if (biometricPrompt != null) return biometricPrompt
        biometricPrompt = createBiometricPrompt(
            { _ ->
                appAccessManager.setBiometricAuthEnabled(true)
                loginMainViewModel.completeAuth()
                aReport(Event.PinCodeBiometryUse(true, biometricFromValue))
            },
            { _, errStr, isCanceled ->
                if (!isCanceled) {
                    errorManager.showError(ErrorManagerError.StringError(errStr))
                }
                appAccessManager.setBiometricAuthEnabled(false)
            }
        )
        return biometricPrompt
    }

    /**
     * Same caching as the prompt. The title comes from resources, so the first call needs the
     * fragment attached, which onCreate ensures.
     */
    private fun getOrCreatePromptInfo(): BiometricPrompt.PromptInfo? {
        if (promptInfo != null) return promptInfo
        promptInfo = createPromptInfo(
            resources.getString(R.string.biometric_auth_prompt_enable_title)
        )
        return promptInfo
    }

    /**
     * Does not touch the biometric enabled flag. It only hides the notification and lets the
     * parent screen finish login.
     */
    private fun skipBiometricAuth() {
        appAccessManager.hideBiometricNotification()
        loginMainViewModel.completeAuth()
    }
}
