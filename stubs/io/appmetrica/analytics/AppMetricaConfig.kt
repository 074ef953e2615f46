// Stand-in for AppMetrica's configuration (io.appmetrica.analytics:analytics): keeps nothing.
package io.appmetrica.analytics

class AppMetricaConfig private constructor() {

    class Builder internal constructor() {
        fun withAppVersion(appVersion: String) = this

        fun build() = AppMetricaConfig()
    }

    companion object {
        /**
         * The API key is dropped here.
         */
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder()
    }
}
