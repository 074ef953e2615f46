/*
 * Fetches and activates remote config through Firebase under Robolectric, then reads the values it
 * serves. Every listed feature key holds a JSON object whose enabled flag is true. localStories
 * carries the items [1,2,3], and the auth object sets an SMS code length of 6.
 */
package ru.cyrodor.employee.core.config

import android.app.Application
import android.os.Looper
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Remote config as RemoteConfigImpl drives it: fetchAndActivate completes, then every feature the
 * app gates reads as enabled from the served values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigValuesTest {
    @Test
    fun fetchServesTheSettingsFileWithEveryFeatureOn() {
        val remoteConfig = Firebase.remoteConfig
        var succeeded = false
        remoteConfig.fetchAndActivate().addOnCompleteListener { succeeded = it.isSuccessful }
        // The completion listener runs on the main looper, so the looper is idled before succeeded
        // is checked; without this, succeeded would still be false.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(succeeded)
        val features = listOf(
            "payslip", "privilege", "certificate", "novice", "events", "hotline", "phonebook",
            "vacation", "signingDocs", "localStories", "extraPercent", "qrCode",
        )
        // The key doubles as the assertion message, so a failure names the feature.
        features.forEach { key ->
            assertTrue(key, JSONObject(remoteConfig.getValue(key).asString()).getBoolean("enabled"))
        }
        val localStories = JSONObject(remoteConfig.getValue("localStories").asString())
        assertEquals("[1,2,3]", localStories.getJSONArray("items").toString())
        assertEquals(6, JSONObject(remoteConfig.getString("auth")).getInt("smsCodeLength"))
    }
}
