/*
 * Firebase Analytics backend. initialise asks for a fresh installation token, each event is turned
 * into a Firebase parameter bundle, and device identifiers are stored as user properties.
 */
package ru.cyrodor.employee.core.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import ru.cyrodor.employee.EmployeeApp

class NativeAnalytics : AnalyticInterface {

    /**
     * Set only in the success callback, so it stays null until the token request completes, or for
     * good if it fails.
     */
    var instanceToken: String? = null
        private set

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun initialise(application: EmployeeApp) {
        // Passing true forces a token refresh instead of returning a cached token.
        FirebaseInstallations.getInstance().getToken(true)
            .addOnSuccessListener {
                instanceToken = it.token
            }
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun logEvent(event: Event) {
        val name = event.name
        // Copies every entry of event.mappedParams() into the builder. The builder's Bundle is
        // returned as the result of run.
        val parameters = ParametersBuilder().run {
            val mappedParams = event.mappedParams()

            for (mapEntry in mappedParams) {
                param(mapEntry.key, mapEntry.value)
            }

            bundle
        }
        firebaseAnalytics.logEvent(name, parameters)
    }

    override fun setDeviceId(deviceId: String, deviceUUID: String) {
        firebaseAnalytics.setUserProperty(AnalyticInterface.deviceIdKey, deviceId)
        firebaseAnalytics.setUserProperty(AnalyticInterface.deviceUUIDKey, deviceUUID)
    }
}
