package ru.cyrodor.employee.ui.main

import android.os.Looper
import java.time.Duration
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.employee.EmployeeApp
import ru.cyrodor.employee.core.keyStore.AuthDataStore
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.AppRule

/** The start: which screen the app opens with. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aNewUserStartsAtTheLoginOverview() {
        app.launch()
        // The greeting bubbles stand above the form, which shows both ways in.
        assertTrue(app.screen(), app.hasText("Good day!") && app.view("login_bubble_2").bottom <= app.view("login_scroll").top)
        listOf("to_employee_button", "to_applicant_card").forEach { app.checkOnScreen(app.view(it)) }
        assertNull(app.findView("pin_code"))
    }

    @Test
    fun aSavedUserIsAskedForThePinAndThenSeesHome() {
        app.signIn()
        app.launch()
        app.view("pin_code")
        app.typePin(AppRule.PIN)
        assertNull(app.findView("pin_code"))
        app.view("home_screen_menu")
    }

    @Test
    fun aUserSignedInByAnOlderVersionWithoutAPinMustCreateOne() {
        app.signIn()
        // As an older version left the store: tokens, no PIN, not migrated yet.
        Hawk.put("authDataStore", Hawk.get<AuthDataStore>("authDataStore").copy(pinCode = null, salt = null, pincodeMigrated = false))
        // What EmployeeApp.onCreate runs when the process starts.
        GlobalContext.get().get<AppAccessManager>().migratePinCode()
        app.launch()
        assertTrue(app.screen(), app.hasText("Create a PIN code"))
    }

    @Test
    fun backFromTheBackgroundThePinIsAskedOnlyAfterTheTimeout() {
        val controller = app.launchSignedIn()
        fun toBackgroundAndBack(seconds: Long) {
            controller.pause().stop()
            // The process lifecycle reports ON_STOP 700 ms after the last activity pauses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The app measures the time away by the wall clock.
            val away = EmployeeApp::class.java.getDeclaredField("appInBackgroundStartTime").apply { isAccessible = true }
            away.set(app.app, (away.get(app.app) as Long) - seconds * 1000)
            controller.restart().resume()
            app.settle()
        }
        toBackgroundAndBack(5)
        assertNull(app.findView("pin_code"))
        app.view("home_screen_menu")

        toBackgroundAndBack(31)
        app.view("pin_code")
    }

    @Test
    fun anUnsupportedVersionOpensTheForcedUpdateScreen() {
        app.server.setVersion(unsupported = true)
        app.signIn()
        app.launch()
        app.view("action_button")
        app.view("description_textView")
    }
}
