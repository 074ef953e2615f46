/*
 * Drives caller ID end to end: the profile switch turns it on, a screened incoming call starts the
 * overlay service, the window shows the caller's card and a notification is posted, and an
 * off-hook broadcast stops the service. The order matters. Permissions are granted before launch.
 * The first phone-book sync must finish before the call, so the number can be matched to a stored
 * employee. The overlay service is built from the very intent the screening service started. The
 * notification's content intent then reopens the main activity at that employee's card, behind the
 * PIN screen.
 */
package ru.cyrodor.employee.ui.phonebook

import android.Manifest
import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.telecom.Call
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCallScreeningService
import org.robolectric.shadows.ShadowSettings
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.main.MainActivity
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdOverlayService
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdScreeningService

/** Caller ID from the app's start: turned on in the profile, then an incoming call of a colleague. */
@RunWith(RobolectricTestRunner::class)
class CallerIdTest {
    /**
     * Each test gets its own rule, which supplies the application, the fake server and the screen
     * helpers called through app.
     */
    @get:Rule
    val app = AppRule()

    /** A ringing incoming call from [number], as Telecom hands it to the call-screening service. */
    private fun incomingCall(number: String) = Call.Details(
        Call.STATE_RINGING, "call-1", Uri.fromParts("tel", number, null), 0, null, 0, null, 0, 0, null, 0L, null,
        0, null, null, null, 0L, null, Call.Details.DIRECTION_INCOMING, 0, null,
    )

    /** Grants what caller ID needs, as the permission chain leaves it: the role, overlay, phone state, notifications. */
    private fun grantCallerIdPermissions() {
        // The shadow role manager reports the call-screening role as held, without any role
        // request dialog.
        shadowOf(app.app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        // Overlay drawing is allowed, so the caller window can be added.
        ShadowSettings.setCanDrawOverlays(true)
        // Both runtime permissions are granted at once in the shadow application.
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun incomingCallOfAColleagueShowsWhoCallsUntilTheCallIsAnswered() {
        // Granting before launch lets the profile find every permission in place, so one tap on
        // the switch turns caller ID on.
        grantCallerIdPermissions()
        // The controller's activity is kept, because textView searches its window for the caller
        // ID row.
        val activity = app.launchSignedIn().get()
        // The profile's caller ID switch turns it on (its permissions granted already).
        app.click(id = "profile")
        // The profile's list fills asynchronously, so the row is awaited before it is searched
        // for.
        app.waitFor("the profile's caller ID row") { app.hasText(app.app.getString(R.string.phonebook_caller_id)) }
        // The switch sits in the same row as the title, so it is reached through the title view's
        // parent; tap goes through its click handling instead of setting isChecked directly.
        app.tap((textView(activity, app.app.getString(R.string.phonebook_caller_id)).parent as View).findViewById<SwitchCompat>(R.id.toggle_switch))
        // The KeyStore singleton from Koin shows that the tap stored the setting, not just that it
        // moved the switch.
        assertTrue(GlobalContext.get().get<KeyStore>().isCallerIdUserEnabled)
        // The app's start has synced the phone book.
        app.waitFor("the first sync") { app.query { employeesDao.getEmployeeFlowById(13).first() } != null }

        // The service is built and created directly, because no telecom stack hands it the call
        // under Robolectric.
        val screening = Robolectric.buildService(CallerIdScreeningService::class.java).create().get()
        // This number belongs to employee 13, the one awaited above and expected on the card
        // later.
        screening.onScreenCall(incomingCall("+79015556677"))
        // The shadow records respondToCall, so a present input shows the screening service
        // answered the call instead of leaving it pending.
        assertTrue(Shadow.extract<ShadowCallScreeningService>(screening).lastRespondToCallInput.isPresent)
        // nextStartedService removes and returns the oldest recorded start, here the one made by
        // onScreenCall.
        val start = shadowOf(app.app).nextStartedService
        assertEquals(CallerIdOverlayService::class.java.name, start.component?.className)

        // Passing the recorded intent carries its extras into onStartCommand, with flags 0 and
        // start id 1.
        val service = Robolectric.buildService(CallerIdOverlayService::class.java, start).create().startCommand(0, 1)
        // The window appears only after the employee lookup, so it is awaited.
        app.waitFor("the caller ID window") { app.findView("full_name") != null }
        assertTrue(app.hasText("Kuznetsova Olga Viktorovna"))
        assertTrue(app.hasText("Head of logistics") && app.hasText("Logistics"))
        val notifications = app.app.getSystemService(NotificationManager::class.java)
        // Both channels must exist. Only the first carries the caller notification, and single()
        // fails if it holds none or more than one.
        assertNotNull(notifications.getNotificationChannel("TatEmployee_CALLERID"))
        assertNotNull(notifications.getNotificationChannel("TatEmployee_CALLERID_SERVICE"))
        val found = shadowOf(notifications).allNotifications.single { it.channelId == "TatEmployee_CALLERID" }

        // Answering the call stops the service, which closes the window.
        app.app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
        )
        // Settling lets the broadcast reach its receiver before the stop is checked.
        app.settle()
        // The shadow only records the stopService call and does not tear the service down, so
        // destroy follows by hand.
        assertEquals(CallerIdOverlayService::class.java.name, shadowOf(app.app).nextStoppedService.component?.className)
        // onDestroy is what removes the window, checked after settling.
        service.destroy()
        app.settle()
        assertNull(app.findView("full_name"))

        // The notification opens the app at the colleague's card, under the PIN check.
        shadowOf(app.app).clearNextStartedActivities()
        // Clearing first ensures the next recorded activity is the one this pending intent starts.
        found.contentIntent.send()
        // startNextActivity builds the recorded activity so its fragments can be inspected.
        val opened = app.startNextActivity()!!.get() as MainActivity
        // The PIN field must be on screen even though the back stack below already holds the card.
        app.view("pin_code")
        val host = opened.supportFragmentManager.findFragmentById(R.id.activity_root_fragment_nav_host) as NavHostFragment
        // The container's arguments are read from its back-stack entry; the !! fails the test if
        // it has none.
        val args = host.navController.getBackStackEntry(R.id.generalNavContainerFragment).arguments!!
        // The generated args class decodes the bundle, and the destination is compared by
        // equality, id included.
        assertEquals(Destination.PhonebookEmployeeInfo(13), GeneralNavContainerFragmentArgs.fromBundle(args).destination)
    }
}
