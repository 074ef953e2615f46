/*
 * Lists the permissions the app asks for, and gives each one a rationale string, a manifest
 * permission name and a grant check that uses the matching system API. The from function maps a
 * manifest name back to a type. The caller-ID group holds every type except BIOMETRIC_AUTH.
 */
package ru.cyrodor.employee.ui.core.models

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.utilities.biometric.checkBiometricAuthAvailability
import ru.cyrodor.employee.core.utilities.helpers.PushNotificationsHelper
import ru.cyrodor.employee.core.utilities.sdkExtensions.drawOverOtherAppsEnabled

enum class PermissionType {
    CALL_SCREENING, DRAW_OVERLAY, PHONE_STATE, POST_NOTIFICATIONS, BIOMETRIC_AUTH;

    fun getRationaleString(context: Context): String = when (this) {
        PHONE_STATE -> context.getString(R.string.permission_rationale_phone_state)
        POST_NOTIFICATIONS -> context.getString(R.string.permission_rationale_notification)
        CALL_SCREENING -> context.getString(R.string.permission_rationale_call_screening)
        DRAW_OVERLAY -> context.getString(R.string.permission_rationale_draw_over_system)
        BIOMETRIC_AUTH -> context.getString(R.string.biometric_auth_enable_on_device_error)
    }

    /**
     * Only PHONE_STATE always has a manifest name. POST_NOTIFICATIONS has one only on API 33
     * (TIRAMISU) and later.
     */
    val fullPermissionName: String
        get() = when (this) {
            PHONE_STATE -> Manifest.permission.READ_PHONE_STATE
            POST_NOTIFICATIONS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else ""
            else -> ""
        }

    /**
     * Roles, overlays and biometrics each use their own check, so the else branch is reached only
     * by PHONE_STATE.
     */
    fun isGranted(context: Context, roleManager: RoleManager? = null): Boolean = when (this) {
        POST_NOTIFICATIONS -> PushNotificationsHelper.isPermissionGranted(context)
        // This is false when roleManager is null or the API level is below 29. Short-circuiting
        // keeps isRoleHeld from running in those cases.
        CALL_SCREENING -> roleManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && roleManager.isRoleHeld(
            RoleManager.ROLE_CALL_SCREENING
        )

        DRAW_OVERLAY -> context.drawOverOtherAppsEnabled()
        BIOMETRIC_AUTH -> context.checkBiometricAuthAvailability().isAvailableOnDevice

        else -> ContextCompat.checkSelfPermission(
            context, fullPermissionName
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isCallerIdPermission(): Boolean = callerIdPermissionTypes.contains(this)

    companion object {
        // Takes the last entry, in declaration order, whose fullPermissionName matches, or null if
        // none matches. For example, READ_PHONE_STATE gives PHONE_STATE.
        fun from(permission: String): PermissionType? {
            return entries.findLast { it.fullPermissionName == permission }
        }

        // Builds a new list on each access.
        val callerIdPermissionTypes: List<PermissionType>
            get() = listOf(
                CALL_SCREENING, DRAW_OVERLAY, PHONE_STATE, POST_NOTIFICATIONS
            )
    }
}
