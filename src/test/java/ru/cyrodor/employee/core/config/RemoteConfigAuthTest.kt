package ru.cyrodor.employee.core.config

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cyrodor.employee.data.auth.dto.CodeType

/**
 * How RemoteConfig reads the sign-in settings from the values remote config serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigAuthTest {

    private fun config(vararg values: Pair<String, String>) =
        object : RemoteConfig(RuntimeEnvironment.getApplication()) {
            override fun update(onSuccess: (() -> Unit)?) = Unit
            override fun activate() = Unit
            override fun getAllRemoteConfigValues() = ""
            override fun getRemoteConfigValueAsString(key: String) = values.toMap()[key] ?: ""
        }

    @Test
    fun signInMethodsFallBackToOnesTheAppCanUse() {
        // CALL is named the default but is not available; an unknown name is dropped.
        val smsOnly = config(
            "auth" to """{"availableMethods":["SMS","EMAIL"],"defaultMethod":"CALL","smsCodeLength":4}"""
        )
        assertArrayEquals(arrayOf(CodeType.SMS), smsOnly.authAvailableMethods)
        assertEquals(CodeType.SMS, smsOnly.defaultAuthMethod)
        assertEquals(4, smsOnly.authSmsCodeLength)

        // With calls alone allowed and no default given, the default is a call, not SMS.
        val callOnly = config("auth" to """{"availableMethods":["CALL"]}""")
        assertEquals(CodeType.CALL, callOnly.defaultAuthMethod)

        val unreadable = config("auth" to "not json")
        assertArrayEquals(arrayOf(CodeType.CALL, CodeType.SMS), unreadable.authAvailableMethods)
        assertEquals(6, unreadable.authSmsCodeLength)
    }
}
