/*
 * Shows a dialog that offers to turn on biometric login. The enable button runs a system biometric
 * prompt. On success the dialog posts an empty fragment result under REQUEST_CODE and closes
 * itself, and the cancel link closes it with no result. The prompt and its PromptInfo are built
 * once, first in onCreate, and then reused from two nullable fields, so each button press uses the
 * same objects.
 */
package ru.cyrodor.employee.ui.pincode.fragments.homeScreen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.biometric.createBiometricPrompt
import ru.cyrodor.employee.core.utilities.biometric.createPromptInfo
import ru.cyrodor.employee.core.utilities.views.setClickableText
import ru.cyrodor.employee.databinding.FragmentAddBiometricAuthBinding
import ru.cyrodor.employee.ui.core.fragments.SuperDialogFragment

class HomeScreenAddBiometricAuthDialogFragment :
    SuperDialogFragment(R.layout.fragment_add_biometric_auth) {

    companion object {
        /**
         * Request key for the empty result sent after biometric authentication succeeds; only a
         * caller listening on this key learns that biometrics were enabled.
         */
        const val REQUEST_CODE = "ADD_BIOMETRIC_AUTH_DIALOG"
    }

    private val binding by viewBinding(FragmentAddBiometricAuthBinding::bind)

    /**
     * Filled by getOrCreateBiometricPrompt and stays null until that first call.
     */
    private var biometricPrompt: BiometricPrompt? = null
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getOrCreateBiometricPrompt()
        getOrCreatePromptInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.enableBtn.setOnClickListener {
            val biometricPrompt = getOrCreateBiometricPrompt()
            val promptInfo = getOrCreatePromptInfo()
            // If either helper returned null, a generic unknown-error dialog is shown instead of
            // the prompt.
            if (biometricPrompt != null && promptInfo != null) {
                biometricPrompt.authenticate(promptInfo)
            } else {
                showDialogError(ErrorManagerError.ResError(R.string.biometric_auth_unknown_error))
            }
        }
        binding.skipTextBtn.setClickableText(
            strId = R.string.common_cancel,
            colorId = R.color.green_text
        ) {
            // Closing here posts no fragment result, so the listener cannot tell cancel apart from
            // the dialog simply being dismissed.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog full screen width with content height; this runs in onStart because the
        // dialog window exists by then.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    private fun getOrCreateBiometricPrompt(): BiometricPrompt? {
        // Returns the cached prompt, so the success and error callbacks are bound only once per
        // fragment instance.
        biometricPrompt?.let { return it }
        val newBiometricPrompt = createBiometricPrompt(
            onSuccess = { _ ->
                setFragmentResult(
                    requestKey = REQUEST_CODE,
                    result = bundleOf()
                )
                dismiss()
            },
            onBiometricAuthError = { _, errStr, needCancel ->
                if (!needCancel) showDialogError(ErrorManagerError.StringError(errStr))
            }
        )
        // The new prompt is stored before it is returned, so the later call from the click
        // listener reuses it instead of building another.
        biometricPrompt = newBiometricPrompt
        return newBiometricPrompt
    }

    private fun getOrCreatePromptInfo(): BiometricPrompt.PromptInfo? {
        // Same caching as the prompt: the title string is read from resources only on the first
        // call.
        promptInfo?.let { return it }
        val newPromptInfo = createPromptInfo(
            title = resources.getString(R.string.biometric_auth_prompt_enable_title)
        )
        promptInfo = newPromptInfo
        return newPromptInfo
    }

}
