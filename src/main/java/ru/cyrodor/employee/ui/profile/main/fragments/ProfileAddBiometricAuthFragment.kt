/*
 * A dialog asks the user to confirm turning on biometric login. On confirm it runs a
 * BiometricPrompt and stores the result in AppAccessManager. The prompt and its PromptInfo are
 * built lazily and cached in fields. onCreate builds both early, the confirm button reuses them or
 * rebuilds them if missing, and onDestroy drops the prompt. Success enables biometric auth and
 * closes the dialog. Any error disables it, and the error text is shown unless the user cancelled.
 */
package ru.cyrodor.employee.ui.profile.main.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.biometric.BiometricPrompt

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.android.ext.android.inject

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.biometric.createBiometricPrompt
import ru.cyrodor.employee.core.utilities.biometric.createPromptInfo
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentAddBiometricAuthBinding
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.core.fragments.SuperDialogFragment

class ProfileAddBiometricAuthFragment : SuperDialogFragment(R.layout.fragment_add_biometric_auth) {

    private val binding by viewBinding(FragmentAddBiometricAuthBinding::bind)

    private val appAccessManager by inject<AppAccessManager>()

    private var biometricPrompt: BiometricPrompt? = null

    private var promptInfo: BiometricPrompt.PromptInfo? = null

    override fun getTheme(): Int = R.style.RoundedCornersDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getOrCreateBiometricPrompt()
        getOrCreatePromptInfo()
    }

    override fun onStart() {
        super.onStart()
        // The window is sized on every start so the dialog spans the full width while its height
        // follows the content.
        dialog?.window?.setLayout(
            MATCH_PARENT, WRAP_CONTENT
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the prompt is cleared, so its callbacks, which reach into this fragment, are not
        // held past destruction. promptInfo stays cached.
        biometricPrompt = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            enableBtn.setText(R.string.common_confirm)
            enableBtn.setOnClickListener {
                val biometricPrompt = getOrCreateBiometricPrompt()
                val promptInfo = getOrCreatePromptInfo()
                // Either helper may return null. In that case a generic error is shown instead of
                // starting authentication.
                if (promptInfo != null && biometricPrompt != null) {
                    biometricPrompt.authenticate(promptInfo)
                } else {
                    showDialogError(
                        ErrorManagerError.ResError(
                            R.string.biometric_auth_unknown_error
                        )
                    )
                }
            }

            // Cancel just closes the dialog and leaves the stored biometric setting unchanged.
            skipTextBtn.setClickableText(
                R.string.common_cancel, R.color.green_text
            ) { dismiss() }
        }
    }

    private fun getOrCreateBiometricPrompt(): BiometricPrompt? {
        // Returning the cached instance means repeated clicks reuse one prompt and one set of
        // callbacks.
        if (biometricPrompt != null) return biometricPrompt
        biometricPrompt = createBiometricPrompt(
            onSuccess = {
                appAccessManager.setBiometricAuthEnabled(true)
                dismiss()
            },
            onBiometricAuthError = { _, errStr, canceled ->
                appAccessManager.setBiometricAuthEnabled(false)
                when {
                    // A cancelled prompt still disables biometric auth but shows no message.
                    !canceled -> showDialogError(
                        ErrorManagerError.StringError(errStr)
                    )
                }
            }
        )
        return biometricPrompt
    }

    private fun getOrCreatePromptInfo(): BiometricPrompt.PromptInfo? {
        if (promptInfo != null) return promptInfo

        // Only the title is supplied, and the result is cached for later clicks.
        promptInfo = createPromptInfo(
            title = resources.getString(R.string.biometric_auth_prompt_enable_title),
        )

        return promptInfo
    }
}
