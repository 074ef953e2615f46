/*
 * Opens the beginner tile of a signed-in user and reads the URL that its web view last loaded.
 * When two organisations have a novice link, the tile lists them and each opens its own page. When
 * organisation 2's link is removed, only one organisation is left and its page opens directly.
 */
package ru.cyrodor.employee.ui.main

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.employee.AppRule

/** "For beginners": the organisations' pages for new staff, from users/novice. */
@RunWith(RobolectricTestRunner::class)
class BeginnerTest {
    @get:Rule
    val app = AppRule()

    /**
     * lastLoadedUrl comes from Robolectric's shadow of the web view.
     */
    private fun loadedUrl() = shadowOf(app.view("webview") as WebView).lastLoadedUrl

    @Test
    fun severalOrganisationsAreListedAndOneOpensItsPage() {
        app.launchSignedIn()
        app.click(id = "beginner")
        assertTrue(app.screen(), app.hasText("North Plant") && app.hasText("Central Office"))

        app.click(text = "Central Office")
        assertEquals("https://api-employee.corp.example/static/novice/2.html", loadedUrl())
    }

    @Test
    fun aSingleOrganisationOpensItsPageAtOnce() {
        // The link is removed before launch, so the app only ever sees one organisation with a
        // page.
        app.server.state.organisation(2)!!.remove("novice_link")
        app.launchSignedIn()
        app.click(id = "beginner")
        assertEquals("https://api-employee.corp.example/static/novice/1.html", loadedUrl())
    }
}
