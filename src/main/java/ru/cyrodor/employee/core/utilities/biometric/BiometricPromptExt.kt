/*
 * Fragment and Context helpers around the AndroidX biometric API. Availability is checked first.
 * Then a prompt with callbacks and a PromptInfo are built, and these two together feed
 * BiometricPrompt.authenticate. Both builders return null below API 23, so callers must handle
 * null. Errors reach the caller as a localized message together with a flag telling user dismissal
 * apart from failure.
 */
package ru.cyrodor.employee.core.utilities.biometric

import android.content.Context
import android.os.Build

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.util.concurrent.Executor

import ru.cyrodor.employee.R

fun Fragment.checkBiometricAuthAvailability(
    authenticators: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG
): BiometricAvailability {
    // A detached fragment has no context, so it reports UNAVAILABLE without asking the manager.
    val context = context ?: return BiometricAvailability.UNAVAILABLE
    return context.checkBiometricAuthAvailability(authenticators)
}

fun Context.checkBiometricAuthAvailability(
    authenticators: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG
): BiometricAvailability = try {
    // Every status other than success and none-enrolled, such as missing hardware, becomes
    // UNAVAILABLE. Any thrown exception does too.
    when (BiometricManager.from(this).canAuthenticate(authenticators)) {
        BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.AVAILABLE
        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.NONE_ENROLLED
        else -> BiometricAvailability.UNAVAILABLE
    }
} catch (_: Exception) {
    BiometricAvailability.UNAVAILABLE
}

fun Fragment.createBiometricPrompt(
    onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
    onBiometricAuthError: OnBiometricAuthError? = null,
): BiometricPrompt? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // A blank system message is replaced by a generic localized text before being
                // wrapped in the biometric_auth_error format string.
                val errMessage = errString.toString().ifBlank {
                    resources.getString(R.string.biometric_auth_unknown_error)
                }
                // Cancelling the prompt or tapping its negative button is flagged, so callers can
                // tell a deliberate dismissal from a real failure.
                val isUserError = userBiometricErrorCodes.contains(errorCode)

                onBiometricAuthError?.let {
                    it.onError(
                        errorCode,
                        resources.getString(R.string.biometric_auth_error, errMessage),
                        isUserError
                    )
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onSuccess(result)
            }
        }
        // Without a context, fall back to the prompt's default executor
        val executor: Executor? = context?.let { ContextCompat.getMainExecutor(it) }
        // With the main executor, the callbacks run on the main thread, where they read the
        // fragment's resources.
        return if (executor != null) {
            BiometricPrompt(this, executor, callback)
        } else {
            BiometricPrompt(this, callback)
        }
    }
    return null
}

fun Fragment.createPromptInfo(
    title: String,
    authenticators: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG,
    confirmationRequired: Boolean = false
): BiometricPrompt.PromptInfo? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(resources.getString(R.string.common_cancel))
            .setAllowedAuthenticators(authenticators)
            .setConfirmationRequired(confirmationRequired)

        return builder.build()
    }
    return null
}

/**
 * Error codes counted as a deliberate dismissal by the user rather than a failure.
 */
private val userBiometricErrorCodes = listOf(
    BiometricPrompt.ERROR_USER_CANCELED,
    BiometricPrompt.ERROR_NEGATIVE_BUTTON
)
