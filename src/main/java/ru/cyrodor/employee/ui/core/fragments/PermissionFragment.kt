/*
 * Routes requests for several kinds of access to one overridable callback, onPermissionResult. The
 * kinds are runtime permissions, drawing over other apps, the call screening role, notifications
 * and biometric enrollment. Subclasses call requestPermissionType, which either answers at once or
 * starts a system screen through one of the result launchers. Each launcher reports back through
 * the same callback. The launchers are property initializers because AndroidX requires
 * registerForActivityResult before the fragment is created. So they must stay at class level, not
 * inside a method that runs later.
 */
package ru.cyrodor.employee.ui.core.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError
import ru.cyrodor.employee.core.utilities.biometric.BiometricAvailability
import ru.cyrodor.employee.core.utilities.biometric.BiometricHelper
import ru.cyrodor.employee.core.utilities.biometric.checkBiometricAuthAvailability
import ru.cyrodor.employee.core.utilities.fragmentExtensions.safeLaunchSettings
import ru.cyrodor.employee.core.utilities.sdkExtensions.createOverlayPermissionIntent
import ru.cyrodor.employee.core.utilities.sdkExtensions.drawOverOtherAppsEnabled
import ru.cyrodor.employee.ui.core.models.PermissionType

/**
 * Фрагмент, предоставляющий удобный интерфейс для запроса разрешений.
 *
 * @param layoutRes An ID of the layout resource.
 */
open class PermissionFragment(layoutRes: Int) : SuperFragment(layoutRes) {

    /**
     * Receives a map of permission name to grant state and passes it to onGotPermissionResult,
     * which makes one callback per recognised entry.
     */
    private val permissionRequestLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onGotPermissionResult(it)
        }

    /**
     * Promise of onActivityResult for the overlay permission request.
     */
    private val drawOverlayLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored, and the overlay state is read again after the settings
        // screen closes. If the fragment is detached and has no context, this reports false.
        onPermissionResult(PermissionType.DRAW_OVERLAY, context?.drawOverOtherAppsEnabled() ?: false)
    }

    /**
     * Promise of onActivityResult for action [RoleManager.ACTION_REQUEST_ROLE].
     */
    private val callScreeningRequestLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
        onPermissionResult(PermissionType.CALL_SCREENING, result.resultCode == Activity.RESULT_OK)
    }

    /**
     * Promise of onActivityResult for the biometric settings screen.
     */
    private val biometricSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // After returning from settings, availability is checked again. The request counts as
            // granted only if the device now reports biometrics as AVAILABLE.
            onPermissionResult(
                PermissionType.BIOMETRIC_AUTH,
                checkBiometricAuthAvailability().isAvailable
            )
        }

    /**
     * Built on first biometric request only.
     */
    private val biometricHelper: BiometricHelper by lazy { BiometricHelper() }

    private val errorManager: ErrorManager by inject()

    /**
     * Reposts permission type request to callbacks.
     *
     * @param permission дескриптор разрешения.
     */
    open fun onPermissionResult(permission: PermissionType, isGranted: Boolean) = Unit

    /**
     * Requests permission corresponding to given [PermissionType].
     *
     * @param permission type of permission.
     */
    fun requestPermissionType(permission: PermissionType) {
        // Each branch either calls onPermissionResult synchronously or launches a screen whose
        // launcher calls it later. For BIOMETRIC_AUTH, the UNAVAILABLE and remaining states make
        // no callback.
        when (permission) {
            PermissionType.DRAW_OVERLAY -> {
                if (permission.isGranted(requireContext())) {
                    onPermissionResult(permission, true)
                } else {
                    // When no overlay intent is produced, the request is reported as granted
                    // without showing anything.
                    requireContext().createOverlayPermissionIntent()?.let {
                        drawOverlayLauncher.launch(it)
                    } ?: run {
                        onPermissionResult(permission, true)
                    }
                }
            }
            PermissionType.CALL_SCREENING -> {
                // RoleManager exists from API 29 (Q), so older devices get false without a prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    val roleManager =
                        requireContext().getSystemService(Context.ROLE_SERVICE) as RoleManager

                    // A device without the call screening role gets false immediately rather than
                    // a request that cannot succeed.
                    if (!roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)) {
                        onPermissionResult(permission, false)
                        return
                    }

                    if (permission.isGranted(requireContext(), roleManager)) {
                        onPermissionResult(permission, true)
                    } else {
                        val intent =
                            roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
                        // The callback treats RESULT_OK as the role being held; any other code
                        // reports false.
                        callScreeningRequestLauncher.launch(intent)
                    }
                } else {
                    onPermissionResult(permission, false)
                }
            }
            PermissionType.POST_NOTIFICATIONS -> {
                // POST_NOTIFICATIONS became a runtime permission at API 33. Below that, no prompt
                // is needed and the request succeeds.
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                    requestPermission(permission)
                } else {
                    onPermissionResult(permission, true) // на старых ОС не требуется разрешение
                }
            }
            PermissionType.BIOMETRIC_AUTH -> {
                when (checkBiometricAuthAvailability()) {
                    BiometricAvailability.AVAILABLE -> onPermissionResult(permission, true)
                    // With no biometrics enrolled, a dialog offers the settings screen. The result
                    // then comes from biometricSettingsLauncher, not from here.
                    BiometricAvailability.NONE_ENROLLED -> biometricHelper
                        .getSettingsRationaleDialog(requireContext()) {
                            openBiometricSettings()
                        }
                        .show(childFragmentManager, null)
                    BiometricAvailability.UNAVAILABLE -> errorManager.showError(ErrorManagerError.ResError(R.string.biometric_auth_unavailable_on_device))
                    else -> Unit
                }
            }
            else -> requestPermission(permission)
        }
    }

    /**
     * Shows [Snackbar] cluing a permission for user.
     */
    fun showPermissionDeniedRationale(permission: PermissionType) {
        // With no view (before creation or after destruction), nothing is shown.
        view?.let {
            Snackbar
                .make(
                    it,
                    permission.getRationaleString(it.context),
                    Snackbar.LENGTH_LONG
                )
                .setTextMaxLines(3)
                .setAction(R.string.common_ok) { }
                .show()
        }
    }

    /**
     * Has three outcomes. An already granted permission reports true. If the system asks for a
     * rationale, the rationale dialog is shown. Otherwise the system prompt is launched and its
     * answer arrives through permissionRequestLauncher.
     */
    private fun requestPermission(permission: PermissionType) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission.fullPermissionName
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onPermissionResult(permission, true)
        } else if (shouldShowRequestPermissionRationale(permission.fullPermissionName)) {
            // Notifications skip the rationale dialog and go straight to the system prompt even
            // when a rationale is suggested.
            if (permission.fullPermissionName != Manifest.permission.POST_NOTIFICATIONS) {
                showRationaleDialog(permission)
            } else {
                permissionRequestLauncher.launch(arrayOf(permission.fullPermissionName))
            }
        } else {
            permissionRequestLauncher.launch(arrayOf(permission.fullPermissionName))
        }
    }

    /**
     * Entries whose name PermissionType.from does not map (null) are dropped silently. Each
     * remaining entry causes its own callback, in the map's order.
     */
    private fun onGotPermissionResult(permissions: Map<String, Boolean>) {
        permissions.entries.forEach { (permissionName, isGranted) ->
            PermissionType.from(permissionName)?.let { permission ->
                onPermissionResult(permission, isGranted)
            }
        }
    }

    /**
     * Only the negative button or cancelling reports false. The positive button opens the app's
     * settings page and makes no callback, so the result is unknown until the next request.
     */
    private fun showRationaleDialog(permission: PermissionType) {
        context?.let { context ->
            showDialog(
                context,
                message = permission.getRationaleString(context),
                positiveButtonText = context.getString(R.string.common_settings),
                onPositiveAction = {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.fromParts("package", context.packageName, null)
                        // Started with plain startActivity, not a launcher, so returning from the
                        // settings page produces no result.
                        context.startActivity(this)
                    }
                },
                negativeButtonText = context.getString(R.string.common_cancel),
                onNegativeAction = { onPermissionResult(permission, false) }
            )
        }
    }

    private fun showDialog(
        context: Context,
        title: String? = null,
        message: String,
        positiveButtonText: String,
        onPositiveAction: () -> Unit,
        negativeButtonText: String,
        onNegativeAction: () -> Unit
    ) {
        // The cancel listener sends back-press and outside-tap dismissals to the same negative
        // action as the button. A null title leaves the dialog without a heading.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> onPositiveAction() }
            .setNegativeButton(negativeButtonText) { _, _ -> onNegativeAction() }
            .setOnCancelListener { onNegativeAction() }
            .show()
    }

    @SuppressLint("InlinedApi")
    private fun openBiometricSettings() {
        // Whatever the settings screen returns, the outcome is decided by the availability check
        // in biometricSettingsLauncher.
        biometricSettingsLauncher.safeLaunchSettings(biometricHelper.getSettingsIntent())
    }
}
