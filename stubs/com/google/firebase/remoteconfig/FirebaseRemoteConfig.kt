// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config). In place of Google's
// servers it serves the values of remote-config.json (stubs/, on the class path), read at each
// fetch; a value written there as a JSON object or array is served as its JSON text, as the
// console would hold it.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    @Volatile
    private var values: Map<String, String> = emptyMap()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = values.mapValues { FirebaseRemoteConfigValue(it.value) }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> =
        Tasks.forResult(null)

    /**
     * Completes with true when the fetched values differ from the active ones, as the real call
     * does; a missing or broken file fails the task.
     */
    fun fetchAndActivate(): Task<Boolean> =
        try {
            val fetched = fetch()
            val changed = fetched != values
            values = fetched
            Tasks.forResult(changed)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun getString(key: String): String = values[key] ?: ""

    fun getValue(key: String) = FirebaseRemoteConfigValue(getString(key))

    private fun fetch(): Map<String, String> {
        val text = FirebaseRemoteConfig::class.java.getResourceAsStream(VALUES_FILE)
            ?.use { it.reader().readText() }
            ?: throw IllegalStateException("$VALUES_FILE is not on the class path")
        val json = JSONObject(text)
        return json.keys().asSequence().associateWith { key ->
            json.get(key).let { if (it is String) it else it.toString() }
        }
    }

    companion object {
        private const val VALUES_FILE = "/remote-config.json"

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString() = value
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}

class FirebaseRemoteConfigFetchThrottledException(val throttleEndTimeMillis: Long) :
    Exception("Fetch throttled until $throttleEndTimeMillis")
