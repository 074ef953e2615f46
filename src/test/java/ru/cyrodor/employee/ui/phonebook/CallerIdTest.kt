package ru.cyrodor.employee.ui.phonebook

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telecom.Call
import android.telephony.TelephonyManager
import androidx.navigation.NavController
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCallScreeningService
import org.robolectric.shadows.ShadowSettings
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.ui.generalContainer.fragment.GeneralNavContainerFragmentArgs
import ru.cyrodor.employee.ui.generalContainer.model.Destination
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdOverlayService
import ru.cyrodor.employee.ui.phonebook.callerId.service.CallerIdScreeningService

// A tall screen, so the contact card's list lays out every row.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CallerIdTest {
    @get:Rule
    val app = AppRule()

    /** A ringing incoming call from [number], as Telecom hands it to the call-screening service. */
    private fun incomingCall(number: String) = Call.Details(
        Call.STATE_RINGING, "call-1", Uri.fromParts("tel", number, null), 0, null, 0, null, 0, 0, null, 0L, null,
        0, null, null, null, 0L, null, Call.Details.DIRECTION_INCOMING, 0, null,
    )

    @Test
    fun incomingCallOfAColleagueShowsWhoCallsUntilTheCallIsAnswered() {
        app.openPhonebook()
        ShadowSettings.setCanDrawOverlays(true)
        GlobalContext.get().get<KeyStore>().isCallerIdUserEnabled = true

        val screening = Robolectric.buildService(CallerIdScreeningService::class.java).create().get()
        screening.onScreenCall(incomingCall("+79015556677"))
        assertTrue(Shadow.extract<ShadowCallScreeningService>(screening).lastRespondToCallInput.isPresent)
        val start = shadowOf(app.app).nextStartedService
        assertEquals(CallerIdOverlayService::class.java.name, start.component?.className)

        val service = Robolectric.buildService(CallerIdOverlayService::class.java, start).create().startCommand(0, 1)
        app.waitFor("the caller ID window") { app.findView("full_name") != null }
        assertTrue(app.hasText("Kuznetsova Olga Viktorovna"))
        assertTrue(app.hasText("Head of logistics") && app.hasText("Logistics"))
        val notifications = app.app.getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel("TatEmployee_CALLERID"))
        assertNotNull(notifications.getNotificationChannel("TatEmployee_CALLERID_SERVICE"))
        val found = shadowOf(notifications).allNotifications.single { it.channelId == "TatEmployee_CALLERID" }
        // The notification opens the colleague's card.
        val deepLink = shadowOf(found.contentIntent).savedIntent
        val args = deepLink.getParcelableArrayListExtra(NavController.KEY_DEEP_LINK_ARGS, Bundle::class.java)!!.last()
        assertEquals(Destination.PhonebookEmployeeInfo(13), GeneralNavContainerFragmentArgs.fromBundle(args).destination)
        app.showPhonebook(GeneralNavContainerFragmentArgs.fromBundle(args).destination)
        app.waitFor("the colleague's card") { app.hasText("olga.kuznetsova@corp.example") }

        // Answering the call stops the service, which closes the window.
        app.app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK)
        )
        app.settle()
        assertEquals(CallerIdOverlayService::class.java.name, shadowOf(app.app).nextStoppedService.component?.className)
        service.destroy()
        app.settle()
        assertNull(app.findView("full_name"))
    }
}
