/*
 * Sends analytics through the static AppMetrica API: initialise activates the SDK with the
 * application context and turns on activity auto-tracking. setUserId, setDeviceId and logEvent
 * then report profiles and events through that SDK, so initialise is expected to run before them.
 */
package ru.cyrodor.employee.core.analytics

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile
import ru.cyrodor.employee.EmployeeApp

class YandexAnalytics : AnalyticInterface {

    private var userId: String? = null

    private val appMetricaApiKey: String = "YOUR_APPMETRICA_API_KEY"

    override fun initialise(application: EmployeeApp) {
        val configBuilder =
            AppMetricaConfig.newConfigBuilder(appMetricaApiKey).withAppVersion("1.6.7")
        AppMetrica.activate(application.applicationContext, configBuilder.build())
        AppMetrica.enableActivityAutoTracking(application)
    }

    override fun setUserId(userId: String) {
        this.userId = userId
        // This profile has no attributes, so reporting it after setUserProfileID only sends the
        // new profile ID.
        val userProfile = UserProfile.newBuilder().build()
        AppMetrica.setUserProfileID(userId)
        AppMetrica.reportUserProfile(userProfile)
    }

    override fun logEvent(event: Event) {
        AppMetrica.reportEvent(event.name, event.mappedParams())
    }

    override fun setDeviceId(deviceId: String, deviceUUID: String) {
        // Both identifiers go in as custom string attributes on one profile, sent in a single
        // report.
        val builder = UserProfile.newBuilder()
        builder.apply(Attribute.customString("deviceId").withValue(deviceId));
        builder.apply(Attribute.customString("deviceUuid").withValue(deviceUUID));
        AppMetrica.reportUserProfile(builder.build())
    }
}
