/*
 * Reads the device's ANDROID_ID setting once, on first access, and keeps it; any exception yields
 * an empty string instead.
 */
package ru.cyrodor.employee.core.utilities.helpers

import android.content.Context
import android.provider.Settings

class DeviceHelper(private val context: Context) {
    val deviceId: String by lazy {
        try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            String()
        }
    }
}
