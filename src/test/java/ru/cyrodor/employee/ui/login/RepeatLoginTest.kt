/*
 * Covers the profile's partial logout and what follows it. partialLogout signs in, scrolls the
 * profile list to its last row, logs out and confirms, then checks that the server has no session
 * and the key store has no tokens. Each test calls it first. One test goes on through the kept
 * user's continue, the code and the existing PIN check. The other drops the kept user with not_me.
 */
package ru.cyrodor.employee.ui.login

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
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
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.login.fragments.LoginMainFragment
import ru.cyrodor.employee.ui.profile.main.fragments.ProfileFragment

/** The profile's logout is partial: it keeps the user and PIN, and the repeat login signs in again. */
@RunWith(RobolectricTestRunner::class)
class RepeatLoginTest {
    @get:Rule
    val app = AppRule()

    /** Signs out from the profile, which keeps the user and the PIN. */
    private fun partialLogout() {
        // get() gives the activity so that the waits can check the shown fragment.
        val activity = app.launchSignedIn().get()
        app.click(id = "profile")
        app.waitFor("the profile") { activity.shownFragment<ProfileFragment>() }
        (app.view("recycler") as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        app.settle()
        app.click(text = app.string(R.string.profile_logout))
        // logout_btn confirms the logout.
        app.click(id = "logout_btn")
        app.waitFor("the login screen") { activity.shownFragment<LoginMainFragment>() }
        // The login screen reached this way shows no server switch.
        assertNull(app.screen(), app.findView("server_switch_button"))
        assertTrue(app.server.state.sessions.isEmpty())
        assertNull(keyStore.authUserInfo)
    }

    @Test
    fun savedUserContinuesToCodeAndPinCheck() {
        partialLogout()
        app.click(id = "to_employee_button")
        // The kept user's name shows in place of an empty form.
        assertTrue(app.screen(), app.hasText("Ivan"))
        app.click(id = "continue_button")
        app.typeCode("123456")
        // There is no PIN creation here: the PIN kept from before is checked.
        assertTrue(app.screen(), app.hasText("Enter the PIN code"))
        app.typePin("1111")
        assertTrue(app.hasSessionFor("79001234567"))
    }

    @Test
    fun notMeForgetsTheSavedUser() {
        partialLogout()
        app.click(id = "to_employee_button")
        app.click(id = "not_me")
        app.view("snils")
        // not_me empties the saved login data and brings back the form.
        assertEquals(null, keyStore.userLoginData)
    }
}
