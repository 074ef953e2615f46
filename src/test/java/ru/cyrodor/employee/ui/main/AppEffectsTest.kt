/*
 * Makes the server fail chosen calls and checks the shared effects shown over the screens: banners
 * in notifications_layout, the forced update screen and the restricted access screen. banners
 * counts that layout's children, one for each banner on screen. Time is advanced on the main
 * looper, so the timed hiding runs without real waiting.
 */
package ru.cyrodor.employee.ui.main

import android.widget.LinearLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.errors.ErrorManagerError

/** What any screen may lead to: error banners, the forced update, restricted access, logout. */
@RunWith(RobolectricTestRunner::class)
class AppEffectsTest {
    @get:Rule
    val app = AppRule()

    private fun banners() = (app.view("notifications_layout") as LinearLayout).childCount

    @Test
    fun aFailedCallShowsABannerOnceWithinThreeSecondsThenItHides() {
        app.launchSignedIn()
        app.server.failWith("users/info", 500, message = "Profile service is down")
        app.click(id = "profile")
        assertTrue(app.screen(), app.hasText("Profile service is down"))
        assertEquals(1, banners())

        // The same error again within 3 s: no second banner.
        val error = ErrorManagerError.ServerError.ServerStringError("Profile service is down", 500)
        // Sent straight to ErrorManager with the same text and code as the banner already shown.
        GlobalContext.get().get<ErrorManager>().showError(error)
        app.settle()
        assertEquals(1, banners())

        // Four seconds takes the clock past the three-second window, so the banner must have
        // hidden by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        app.settle()
        assertEquals(0, banners())
    }

    @Test
    fun gone410OpensTheForcedUpdateScreen() {
        app.launchSignedIn()
        // The forced update screen is recognised by its action button and description.
        app.server.failWith("users", 410)
        app.click(id = "profile")
        app.view("action_button")
        assertTrue(app.screen(), app.findView("description_textView") != null)
    }

    @Test
    fun anUnverifiedUserSeesRestrictedAccessWithTheirPhone() {
        app.launchSignedIn()
        app.server.failWith("users/info", 403, "UNVERIFIED_USER")
        app.click(id = "profile")
        // The failure is cleared once the profile call has met it, before the screen settles.
        app.server.clearFailures()
        app.settle()
        app.view("explain_title")
        // The phone may show in its raw form or formatted, so either one passes.
        assertTrue(app.screen(), app.hasText("79001234567") || app.hasText("900 123-45-67"))
    }
}
