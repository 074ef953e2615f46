/*
 * Provides what is needed to send the user off to enable biometrics: a confirmation dialog whose
 * button runs a caller action, and the settings intent suited to the OS level.
 */
package ru.cyrodor.employee.core.utilities.biometric

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.biometric.BiometricManager

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.core.dialog.CommonDialogWithCancel

class BiometricHelper {
    fun getSettingsRationaleDialog(
        context: Context,
        onClick: () -> Unit
    ): CommonDialogWithCancel {
        val dialog = CommonDialogWithCancel()
        dialog.setText(
            context,
            R.string.biometric_auth_enable_on_device_title,
            R.string.biometric_auth_enable_on_device_subtitle,
            R.string.common_settings
        )
        // The dialog closes itself after running the caller's action, so onClick does not need to
        // dismiss it.
        dialog.onButtonClick = {
            onClick()
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Picks the most specific screen available. API 30+ opens enrollment asking for strong
     * biometrics, API 28–29 opens fingerprint enrollment, and older versions open the general
     * security settings.
     */
    fun getSettingsIntent(): Intent = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL).putExtra(
                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            Intent(Settings.ACTION_FINGERPRINT_ENROLL)
        }
        else -> {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
    }
}
