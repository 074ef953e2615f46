/*
 * Firebase Crashlytics backend. initialise sets up Firebase with the app context and turns crash
 * collection on. User and device identifiers are attached to reports as the user id and custom
 * keys.
 */
package ru.cyrodor.employee.core.analytics

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import ru.cyrodor.employee.EmployeeApp

class NativeCrashlytics : CrashlyticsInterface {

    override fun initialise(application: EmployeeApp) {
        // Firebase is initialised here before Crashlytics is first used below.
        Firebase.initialize(application.applicationContext)
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    override fun setUserId(userId: String) {
        Firebase.crashlytics.setUserId(userId)
    }

    override fun setDeviceId(deviceId: String, deviceUuid: String) {
        Firebase.crashlytics.setCustomKey(CrashlyticsInterface.deviceIdKey, deviceId)
        Firebase.crashlytics.setCustomKey(CrashlyticsInterface.deviceUuidKey, deviceUuid)
    }
}
