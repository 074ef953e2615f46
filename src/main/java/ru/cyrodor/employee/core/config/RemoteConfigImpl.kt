/*
 * Backs RemoteConfig with Firebase Remote Config: values are read with getValue(key).asString(),
 * and both activate and update run fetchAndActivate and notify listeners only when it succeeds.
 * The Firebase client is created lazily, and the init block forces that creation while applying
 * the default settings.
 */
package ru.cyrodor.employee.core.config

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfigImpl(context: Context) : RemoteConfig(context) {
    private val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }

    init {
        val configSettings = remoteConfigSettings {
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    override fun activate() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    notifyListenersOnActivated()

                    var configs = ""
                    remoteConfig.all.forEach { (key, _) ->
                        val value = remoteConfig.getString(key)
                        configs += "$key: $value\n"
                    }
                } else {
                    processError(it.exception, "activate")
                }
            }
    }

    /**
     * Unlike activate, this also runs the caller's onSuccess after the listeners; when the fetch
     * fails, onSuccess is not called.
     */
    override fun update(onSuccess: (() -> Unit)?) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    notifyListenersOnUpdated()
                    onSuccess?.invoke()
                } else {
                    processError(it.exception, "fetch")
                }
            }
    }

    /**
     * For a key with no value, Firebase returns its static default, which is not a JSON object, so
     * getJsonDict yields null and the getters use their defaults.
     */
    override fun getRemoteConfigValueAsString(key: String): String =
        remoteConfig.getValue(key).asString()

    override fun getAllRemoteConfigValues(): String {
        var valuesString = ""
        // Keys are sorted so the dump has a stable order; entries are separated by a blank line,
        // and trim removes the final newlines.
        remoteConfig.all.toSortedMap().forEach { (key, _) ->
            valuesString += "$key: ${getRemoteConfigValueAsString(key)}\n\n"
        }
        return valuesString.trim()
    }

    private fun processError(exception: Exception?, errorType: String) {
        if (exception is FirebaseRemoteConfigFetchThrottledException) {
        }
    }
}
