/*
 * Wraps one NativeCrashlytics backend. initialise starts it, then attaches the DeviceHelper device
 * id and the UUID from the injected KeyStore.
 */
package ru.cyrodor.employee.core.analytics

import org.koin.java.KoinJavaComponent
import ru.cyrodor.employee.EmployeeApp
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.core.utilities.helpers.DeviceHelper

object CrashlyticsManager {

    private val crashlytics: CrashlyticsInterface = NativeCrashlytics()
    private val keyStore: KeyStore by KoinJavaComponent.inject(KeyStore::class.java)

    fun initialise(application: EmployeeApp) {
        crashlytics.initialise(application)
        crashlytics.setDeviceId(
            deviceId = DeviceHelper(application.applicationContext).deviceId,
            deviceUuid = keyStore.deviceUuid
        )
    }

    fun setUserId(userId: String?) {
        // Null becomes an empty string. deleteUserData clears the id with that same empty value.
        crashlytics.setUserId(userId ?: "")
    }

    fun deleteUserData() {
        crashlytics.setUserId("")
    }
}
