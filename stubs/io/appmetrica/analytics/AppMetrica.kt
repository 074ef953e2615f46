// Stand-in for AppMetrica (io.appmetrica.analytics:analytics): records nothing.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import io.appmetrica.analytics.profile.UserProfile

object AppMetrica {

    /**
     * The config is ignored, where AppMetrica would start reporting here.
     */
    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) = Unit

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) = Unit

    @JvmStatic
    fun setUserProfileID(userProfileID: String?) = Unit

    @JvmStatic
    fun reportUserProfile(profile: UserProfile) = Unit

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any>?) = Unit
}
