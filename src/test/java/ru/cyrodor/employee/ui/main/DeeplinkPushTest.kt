/*
 * Checks three ways that outside links reach the app. A launch link puts a Destination into the
 * general container's navigation arguments. A push tap starts either a view intent or
 * MainActivity. The push subscription id is written into the server's sessions. Link launches stop
 * at the PIN screen, so the destination is read from the back stack underneath it. Push events are
 * fired through OneSignalEvents, and the started intents are read from Robolectric's application
 * shadow; the local waitFor polls the server state.
 */
package ru.cyrodor.employee.ui.main

import android.content.Intent
import com.onesignal.OneSignal
import com.onesignal.OneSignalEvents
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs

/** Links from outside (browser, push notifications) and the push id the server needs. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkPushTest {
    @get:Rule
    val app = AppRule()

    /**
     * Each session may carry a push id; sessions without one are skipped.
     */
    private fun pushIds() = app.server.state.sessions.mapNotNull { it.pushId }

    @Test
    fun payslipAndSigningLinksOpenTheirScreensInTheContainerUnderThePin() {
        app.signIn()
        // Each path maps to a document destination, and a number at the end of the path becomes
        // that destination's id argument.
        assertEquals(Destination.Documents(DocumentDestination.Payslip("3")), containerDestination("payslip/3"))
        assertEquals(Destination.Documents(DocumentDestination.SigningDocuments), containerDestination("signing_docs"))
        assertEquals(
            Destination.Documents(DocumentDestination.SigningDocumentInfo("7001")),
            containerDestination("signing_docs/7001"),
        )
    }

    /** Launches the app with https://employee.company.example/app/[path]: the PIN check shows over the container. */
    private fun containerDestination(path: String): Destination {
        // The link is the launch data, and no PIN is typed before the container is inspected.
        val activity = app.launch("https://employee.company.example/app/$path").get()
        app.view("pin_code")
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_root_fragment_nav_host) as NavHostFragment
        // getBackStackEntry throws if the container entry is not on the back stack, so this also
        // checks that it was navigated to.
        val entry = host.navController.getBackStackEntry(R.id.generalNavContainerFragment)
        return GeneralNavContainerFragmentArgs.fromBundle(entry.arguments!!).destination
    }

    @Test
    fun aPushTapOpensItsLinkOrTheAppWithItsDeeplinkOrJustTheApp() {
        app.launchSignedIn()
        val shadowApp = shadowOf(app.app)
        // Earlier start intents are dropped, so each nextStartedActivity below is the one its own
        // tap caused.
        shadowApp.clearNextStartedActivities()

        // A notification with a URL and no data opens a plain view intent with no component, so
        // any app that handles the URL may take it.
        OneSignalEvents.clickNotification("https://corp.example/news/1", null)
        val browser = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://corp.example/news/1", browser.dataString)
        assertNull(browser.component)

        val link = "https://employee.company.example/app/payslip/3"
        // A deeplink under the app's own prefix reopens MainActivity with the link as its data.
        OneSignalEvents.clickNotification(null, JSONObject().put("deeplink", link))
        val withLink = shadowApp.nextStartedActivity
        assertEquals(MainActivity::class.java.name, withLink.component?.className)
        assertEquals(link, withLink.dataString)

        // A deeplink outside that prefix still opens MainActivity, but without data.
        OneSignalEvents.clickNotification(null, JSONObject().put("deeplink", "https://corp.example/other"))
        val plain = shadowApp.nextStartedActivity
        assertEquals(MainActivity::class.java.name, plain.component?.className)
        assertNull(plain.data)
    }

    @Test
    fun theSubscriptionIdReachesTheServerOnceSignedInAndAgainWhenItChanges() {
        app.launch()
        // Before sign-in there are no sessions, so there are no push ids.
        assertEquals(emptyList<String>(), pushIds())

        app.signIn()
        app.launch()
        // The id reaches the server in the background, so it is polled for, and exactly one
        // session must carry it.
        waitFor { pushIds() == listOf(OneSignal.User.pushSubscription.id) }

        // The changed id must replace the old one, not be added beside it.
        OneSignalEvents.changePushSubscription("subscription-2")
        waitFor { pushIds() == listOf("subscription-2") }
    }

    /**
     * Polls at most 50 times, settling up to 200 ms between checks (about 10 s in all), and fails
     * with the ids it last saw.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            if (condition()) return
            app.settle(200)
        }
        throw AssertionError("never came true; sessions' push ids: ${pushIds()}")
    }
}
