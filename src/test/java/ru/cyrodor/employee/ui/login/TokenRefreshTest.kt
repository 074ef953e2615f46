/*
 * Signs in, makes the server treat the current tokens as expired, then opens the profile, whose
 * data can only load after a refresh. The test compares the access token kept before and after the
 * refresh, and checks that the new token belongs to a live session for the same phone.
 */
package ru.cyrodor.employee.ui.login

import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.profile.main.fragments.ProfileFragment

/** A call the server answers 401 (expired token) is repeated with the refreshed tokens, which the app keeps. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun expiredTokenIsRefreshedAndTheCallRepeated() {
        val activity = app.launchSignedIn().get()
        val expired = keyStore.authUserInfo!!.accessToken
        app.server.expireTokens()
        app.click(id = "profile")
        // The full name shows only once the profile data came back, so this wait covers the 401,
        // the refresh and the repeated call.
        app.waitFor("the profile") { activity.shownFragment<ProfileFragment>()?.takeIf { app.hasText("Petrov Ivan Sergeevich") } }
        assertNotEquals(expired, keyStore.authUserInfo!!.accessToken)
        assertTrue(app.hasSessionFor("79001234567"))
    }
}
