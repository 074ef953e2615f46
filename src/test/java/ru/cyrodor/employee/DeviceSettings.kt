package ru.cyrodor.employee

import android.provider.Settings
import android.security.keystore.AndroidKeyStoreStandIn
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The device values Robolectric leaves empty and a phone always has, set before each test creates
 * the application: the app reads ANDROID_ID as its device id from its first line on, and keeps its
 * keys in the device's key store (a stand-in in stubs/).
 */
class DeviceSettings : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60")
        AndroidKeyStoreStandIn().install()
    }
}
