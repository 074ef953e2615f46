/*
 * Drives the PIN screens of a signed-in user through AppRule and checks four things: the screen
 * text, the server's session list, the key store and the access manager. A launchSignedIn call
 * ends past the PIN check, while signIn followed by launch stops at it, and a plain launch starts
 * at the login overview. The wrong-PIN and forgot tests end in a full logout, so they assert that
 * the sessions are gone and that no PIN is set. The mismatch test stops before any PIN is kept.
 */
package ru.cyrodor.employee.ui.login

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.string
import ru.cyrodor.employee.ui.homeScreen.profileRow
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.profile.main.fragments.ProfileFragment

/** The PIN screens of a signed-in user: check, its tries, forgot, change from the profile, and a mismatch on creation. */
@RunWith(RobolectricTestRunner::class)
class PinCodeTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun rightPinLeavesThePinScreen() {
        app.launchSignedIn()
        // launchSignedIn types the PIN itself, so the check screen must already be gone; the
        // screen dump is the message shown on failure.
        assertFalse(app.screen(), app.hasText("Enter the PIN code"))
        // hasSessionFor compares digits only, and the stored phone carries a leading 7 that the
        // form's ten digits (9001234567) lack.
        assertTrue(app.hasSessionFor("79001234567"))
    }

    @Test
    fun thirdWrongPinSignsOutToTheEmployeeForm() {
        app.signIn()
        app.launch()
        // The first wrong PIN shows the retry message, and the field then locks while the error is
        // shown, hence typePinAfterError for the next two tries.
        app.typePin("0000")
        assertTrue(app.screen(), app.hasText("Wrong PIN code. Try again"))
        app.typePinAfterError("0000")
        assertTrue(app.screen(), app.hasText("One more error signs you out"))
        // This third wrong PIN is the one the previous message warned about.
        app.typePinAfterError("0000")
        // The logout finishes off the main thread (revoke, then the local data): wait for its screen.
        app.waitFor("the employee form") { app.findView("snils") }
        assertTrue(app.server.state.sessions.isEmpty())
        assertNull(keyStore.authUserInfo)
        assertFalse(appAccess.isPinCodeSet)
    }

    @Test
    fun forgotPinResetsToTheEmployeeForm() {
        app.signIn()
        app.launch()
        assertEquals(app.string(R.string.support_title), (app.view("support_button") as TextView).text.toString())
        // The link inside alter_action starts the reset, and confirm_button accepts it.
        app.clickLink("alter_action")
        app.click(id = "confirm_button")
        // The logout finishes off the main thread (revoke, then the local data): wait for its screen.
        app.waitFor("the employee form") { app.findView("snils") }
        assertTrue(app.server.state.sessions.isEmpty())
        assertFalse(appAccess.isPinCodeSet)
    }

    @Test
    fun confirmationMismatchAsksAgain() {
        app.launch()
        // A plain launch has no saved user, so this path goes through the form and the SMS code
        // before PIN creation.
        app.submitEmployeeForm()
        app.typeCode("123456")
        app.typePin("1111")
        // The confirmation differs from the first entry, so the PIN screen asks again and nothing
        // is stored.
        app.typePin("2222")
        assertTrue(app.screen(), app.hasText("The PIN codes do not match"))
        assertFalse(appAccess.isPinCodeSet)
    }

    @Test
    fun changePinFromProfileAsksOldThenNewTwice() {
        // get() yields the activity, so the later waits can ask which fragment it shows.
        val activity = app.launchSignedIn().get()
        app.click(id = "profile")
        app.waitFor("the profile") { activity.shownFragment<ProfileFragment>() }
        app.tap(app.profileRow(R.string.profile_change_pin_code))
        // Fails unless the PIN screen opened from the profile row.
        app.view("pin_code")
        // The screen offers support, and no debug server switch.
        assertTrue(app.screen(), app.findView("support_button") != null && app.findView("server_switch_button") == null)
        // The current PIN comes first; the next two entries set the new one and confirm it.
        app.typePin("1111")
        assertTrue(app.screen(), app.hasText("New PIN code"))
        app.typePin("3690")
        assertTrue(app.screen(), app.hasText("Confirm the new PIN code"))
        app.typePin("3690")
        // isPinCodeValid checks against the stored PIN, so 3690 has replaced the old one.
        assertTrue(appAccess.isPinCodeValid("3690"))
        // The wait ends only when the profile is shown and no PIN field is left on screen.
        app.waitFor("the profile again") { activity.shownFragment<ProfileFragment>()?.takeIf { app.findView("pin_code") == null } }
    }
}
