/*
 * Tests the buttons on home notification cards under Robolectric, starting from a signed-in app.
 * `openNotifications` waits for the home bubble, then taps the bell and waits for the list
 * fragment. `card` looks for the card holding a text, first in the list and then in the home
 * bubble, and `tap` presses that card's button by its string resource. The outcomes are read back
 * from the `KeyStore` and `AppAccessManager` instances held by Koin, from activities the shadows
 * record as started, and from what the screen still shows.
 */
package ru.cyrodor.employee.ui.homeScreen

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowRoleManager
import org.robolectric.shadows.ShadowSettings
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.domain.pincode.AppAccessManager
import ru.cyrodor.employee.ui.core.views.bubble.BubbleCard
import ru.cyrodor.employee.ui.feedback.hotline.info.fragment.HotlineRequestInfoFragment
import ru.cyrodor.employee.ui.feedback.hotline.rating.fragment.HotlineRatingFragment
import ru.cyrodor.employee.ui.homeScreen.fragments.HomeNotificationsFragment
import ru.cyrodor.employee.ui.login.strongBiometrics
import ru.cyrodor.employee.ui.main.MainActivity
import ru.cyrodor.employee.ui.pincode.fragments.homeScreen.HomeScreenAddBiometricAuthDialogFragment
import ru.cyrodor.employee.ui.profile.main.fragments.RequestPermissionsDialogFragment

/** The buttons of the caller-ID, biometric and app-update notifications, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeNotificationActionsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Resolved from Koin on every access, so it reads the instance registered by the app's current
     * start.
     */
    private val keyStore get() = GlobalContext.get().get<KeyStore>()

    /** Signs in, passes the PIN check and opens the notifications list with the bell. */
    private fun openNotifications(): MainActivity {
        val activity = app.launchSignedIn().get()
        // Waits until the bubble exists and the greeting text is on screen.
        app.waitFor("the notification bubble") { app.findView("notification")?.takeIf { app.hasText("Ivan Sergeevich") } }
        // The bell's listener sits on its card, which its image forwards the tap to.
        app.tap(app.view("notifications_button").findViewById<View>(R.id.image))
        // `shownFragment` returns only a resumed fragment, so `waitFor` keeps settling until the
        // list has been opened.
        app.waitFor("the notifications list") { activity.shownFragment<HomeNotificationsFragment>() }
        return activity
    }

    /** The card whose text holds [text], in the top window (the home bubble or a row of the list). */
    private fun card(text: String): BubbleCard = app.waitFor("the card '$text'") {
        // Either container may be absent, which `listOfNotNull` drops. List rows come before the
        // bubble. If no card matches, `waitFor` retries for up to 15 s, then fails.
        listOfNotNull(app.findView("notifications_recycler"), app.findView("notification"))
            .flatMap { cards(it) }.firstOrNull { card -> textViews(card).any { text in it.text } }
    }

    /**
     * The search stops at a `BubbleCard` and does not look for cards nested inside another card.
     */
    private fun cards(view: View): List<BubbleCard> = when (view) {
        is BubbleCard -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the button [button] of the card whose text holds [text]. */
    private fun tap(text: String, button: Int) {
        // A `MaterialButton` is a `TextView`, so `textViews` finds it. `single` fails if no
        // button, or more than one, carries the label.
        app.tap(textViews(card(text)).filterIsInstance<MaterialButton>().single { it.text == app.string(button) })
    }

    @Test
    fun callerIdEnableAsksForTheScreeningRoleThenTurnsItOn() {
        // The overlay, phone-state and notification grants are given; the call-screening role is not held yet.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        // The role is made available but not held, so turning caller ID on has to ask the system
        // for it.
        val roles = Shadow.extract<ShadowRoleManager>(app.app.getSystemService(RoleManager::class.java))
        roles.addAvailableRole(RoleManager.ROLE_CALL_SCREENING)
        val activity = openNotifications()

        tap("turn on caller ID", R.string.home_notification_button_enable)
        app.waitFor("the caller-ID explanation") { activity.shownFragment<RequestPermissionsDialogFragment>() }
        app.click(id = "confirm_button")
        // Confirming the explanation starts the role request for a result. The role is marked held
        // before the reply, so the app finds it held when it checks.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        roles.addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        app.settle()

        // Caller ID is now on, and its suggestion card is gone.
        assertTrue(keyStore.isCallerIdUserEnabled)
        assertFalse(app.screen(), app.hasText("turn on caller ID"))
    }

    @Test
    fun biometricEnableConfirmsWithTheFingerprintAndTurnsItOn() {
        app.strongBiometrics()
        val activity = openNotifications()

        tap("sign in with biometrics", R.string.home_notification_button_enable)
        app.waitFor("the add-biometrics dialog") { activity.shownFragment<HomeScreenAddBiometricAuthDialogFragment>() }
        app.click(id = "enable_btn")
        // Completes the pending biometric prompt successfully; `settle` then delivers its
        // callbacks.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle()

        assertTrue(GlobalContext.get().get<AppAccessManager>().isBiometricAuthEnabled.value)
        assertFalse(app.screen(), app.hasText("sign in with biometrics"))
    }

    @Test
    fun appUpdateOpensTheStore() {
        // Revision 2 is the value that `appUpdateRevision` records once the offer is dismissed, as
        // checked in `doNotShowHidesEachSuggestionForGood`.
        app.server.setVersion(update = true, revision = 2)
        val activity = app.launchSignedIn().get()
        // The offer outranks every other notification: the home bubble shows it.
        tap("new version of the app is available", R.string.common_update)
        val store = shadowOf(activity).nextStartedActivity
        // The store is opened at this app's own package page.
        assertEquals("market://details?id=${app.app.packageName}", store.dataString)
    }

    @Test
    fun restrictedAccessCardExplainsTheLimit() {
        // A user who registered without being found among the employees is not matched.
        synchronized(app.server.state) { app.server.state.employees.first { it["id"] == "1001" }["registered"] = true }
        app.launchSignedIn()
        tap("your access is limited", R.string.restricted_account_notification_button)
        app.waitFor("the restricted access screen") { app.findView("explain_title") }
    }

    @Test
    fun hotlineAnswerCardsOpenTheAnswerAndItsRating() {
        app.server.answerHotline(502, "The canteen opens at 7:30 from Monday.")
        val controller = app.launchSignedIn()
        val activity = controller.get()
        app.tap(app.view("notifications_button").findViewById<View>(R.id.image))
        tap("request No. 502 has an answer", R.string.home_notification_button_read)
        // Waits for both the resumed answer fragment and the answer text, because the fragment can
        // resume before its content loads.
        app.waitFor("the answer") { activity.shownFragment<HotlineRequestInfoFragment>()?.takeIf { app.hasText("The canteen opens at 7:30 from Monday.") } }

        // Back leads to the list, where the answer's card has gone and the rating's stays.
        app.pressBack(controller)
        app.waitFor("the list again") { activity.shownFragment<HomeNotificationsFragment>() }
        // Once read, the answer's card has left the list, while the rating card remains.
        assertFalse(app.screen(), app.hasText("has an answer"))
        tap("rate the answer to your hotline request No. 502", R.string.home_notification_button_rate)
        app.waitFor("the rating form") { activity.shownFragment<HotlineRatingFragment>() }
    }

    @Test
    fun doNotShowHidesEachSuggestionForGood() {
        app.server.setVersion(update = true, revision = 2)
        val controller = app.launchSignedIn()
        tap("new version of the app is available", R.string.home_notification_button_dont_show)
        // "Don't show" on the update card stores revision 2, the revision that was offered.
        assertEquals(2, keyStore.appUpdateRevision)
        // The two remaining suggestions are now reached through the bell's list.
        app.tap(app.view("notifications_button").findViewById<View>(R.id.image))
        tap("turn on caller ID", R.string.home_notification_button_dont_show)
        tap("sign in with biometrics", R.string.home_notification_button_dont_show)
        assertTrue(keyStore.hideCallerIdHomeNotification && keyStore.hideBiometricHomeNotification)

        // Home asks again as it starts: only the order's card is left, with no "more".
        app.pressBack(controller)
        app.waitFor("home again") { app.findView("home_screen_menu") }
        card("Income statement")
        // With every suggestion hidden, no "more notifications" label is shown.
        assertEquals(null, app.findView("more_notifications"))
    }
}
