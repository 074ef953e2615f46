/*
 * Covers the privileges feature from its home tile: the catalogue and its search, a group's list
 * and details, and an order posted with type, phone and file. It also covers removing uploaded
 * files when the form is left, the order history, cancelling, and reopening a done order from a
 * home notification. openPrivileges signs in and fills the controller field, which fillOrderForm
 * needs to answer the file picker; the notification test sets that field itself. Results are read
 * both from the screen and from the fake server's recorded state.
 */
package ru.cyrodor.employee.ui.privileges

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.work.WorkManager
import android.widget.AutoCompleteTextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.privileges.main.fragment.PrivilegesFragment
import ru.cyrodor.employee.ui.privileges.order.fragments.PrivilegeOrderFragment
import ru.cyrodor.employee.ui.privileges.order.fragments.PrivilegeOrderInfoFragment

@RunWith(RobolectricTestRunner::class)
class PrivilegesTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set by openPrivileges or by the notification test before any read; fillOrderForm uses it to
     * reach the activity.
     */
    private lateinit var controller: ActivityController<out Activity>

    /** Signs in, passes the PIN check and taps the home screen's privileges tile. */
    private fun openPrivileges() {
        controller = app.launchSignedIn()
        app.click(id = "privileges")
        // waitFor keeps trying until the block gives a non-null value. takeIf turns "fragment
        // shown but groups not loaded" into null, so both must hold.
        app.waitFor("the privileges catalogue") { controller.get().shownFragment<PrivilegesFragment>()?.takeIf { app.hasText("Health") } }
    }

    /** On the order form: chooses the sports club, types the phone and attaches a file (uploaded). */
    private fun fillOrderForm() {
        // The drop-down is never opened. Its item listener is called with position 1 directly, and
        // the assertion below shows this picks the sports club.
        val spinner = app.view("spinner") as AutoCompleteTextView
        spinner.onItemClickListener.onItemClick(null, spinner, 1, 1)
        app.settle()
        // app.screen() is the failure message, so a failing check prints what was on screen.
        assertTrue(app.screen(), app.hasText("The contract with the club"))

        // Only the ten digits are typed; the form's mask supplies the rest, as checked on the
        // order later.
        app.type("input", "9001234567")

        // A real file in the cache dir gives the picker result a readable Uri.
        val file = File(app.app.cacheDir, "contract.pdf").apply { writeText("%PDF-1.4 contract") }
        app.click(id = "file")
        val host = controller.get()
        // nextStartedActivityForResult takes the picker request the file button started, and
        // receiveResult answers it as a picker would.
        val request = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Settling lets the chosen file upload before the form is checked.
        app.settle()
    }

    @Test
    fun catalogueShowsTheServersGroupsHistoryAndOrderButton() {
        openPrivileges()
        for (text in listOf("Health", "Sport", "Family", "Education", "Order history")) {
            assertTrue(app.screen(), app.hasText(text))
        }
        assertTrue(app.view("order_privilege_button").isShown)
        // A missing shimmer means the catalogue finished loading.
        assertNull(app.findView("shimmer"))
    }

    @Test
    fun searchFindsPrivilegesWhateverTheCaseAndSaysWhenNothingIsFound() {
        openPrivileges()
        app.click(id = "search_button")
        // Upper-case input still matches, so search ignores case.
        app.type("search_view", "SPORTS")
        assertTrue(app.screen(), app.hasText("Sports club"))
        assertFalse(app.hasText("Sanatorium voucher"))

        app.type("search_view", "no such privilege")
        // A query with no match shows the empty-result message instead of an empty list.
        assertTrue(app.screen(), app.view("search_result_empty_message").isShown)
    }

    @Test
    fun searchInsideAGroupLooksOnlyAtItsPrivileges() {
        openPrivileges()
        app.click(text = "Health")
        app.click(id = "search_button")
        // Inside the group, search still ignores case.
        app.type("search_view", "VOLUNTARY")
        assertTrue(app.screen(), app.hasText("Voluntary health insurance"))
        assertFalse(app.hasText("Sanatorium voucher"))

        app.type("search_view", "sports")
        // This query matches in the whole catalogue but not in Health, so the group says nothing
        // was found.
        assertTrue(app.screen(), app.hasText("Nothing found"))
    }

    @Test
    fun aGroupListsItsPrivilegesAndOneOpensItsDetails() {
        openPrivileges()
        app.click(text = "Health")
        assertTrue(app.screen(), app.hasText("Sanatorium voucher"))
        assertTrue(app.hasText("Voluntary health insurance"))
        assertFalse(app.hasText("Sports club"))

        app.click(text = "Sanatorium voucher")
        // The details screen shows the privilege's description from the server.
        assertTrue(app.screen(), app.hasText("Order it in the app and attach the voucher."))
    }

    @Test
    fun anOrderWithItsTypePhoneAndFileReachesTheServer() {
        openPrivileges()
        app.click(id = "order_privilege_button")
        // The form's own check keeps the order button off until every field and a file are given.
        assertFalse(app.screen(), app.view("order_button").isEnabled)

        fillOrderForm()
        assertTrue(app.screen(), app.view("order_button").isEnabled)

        app.click(id = "order_button")
        // The fake server appends each order, so the last one is the order just sent.
        val order = app.server.state.orders.last()
        assertEquals("benefit", order["order_type"])
        // Specifications are maps whose values follow the form's order: the type first, then the
        // phone.
        val values = (order["specifications"] as List<*>).map { (it as Map<*, *>)["value"] }
        assertEquals("Sports club", values[0])
        // The phone as the form's mask gives it.
        assertTrue(values[1].toString(), values[1].toString().filter { it.isDigit() }.endsWith("9001234567"))
        // Exactly one file id travels with the order.
        assertEquals(1, (order["files"] as List<*>).size)
    }

    @Test
    fun leavingTheFormRemovesItsUploadedFilesFromTheServer() {
        openPrivileges()
        app.click(id = "order_privilege_button")
        fillOrderForm()
        // The upload was recorded when the file was picked, before any order.
        assertEquals(1, app.server.state.uploads.size)

        // The worker waits for a connected, validated network; Robolectric's network has no
        // capabilities until given some.
        val connectivity = app.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The capabilities are attached to the active network, the one the worker's constraint
        // checks.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // Leaving the form without ordering schedules the removal of its uploads.
        app.click(id = "back_button")
        // PrivilegeOrderRemoveAttachmentsWorker runs through WorkManager on its own threads.
        repeat(40) { if (app.server.state.uploads.isNotEmpty()) app.settle(500) }
        // The work info is read only to explain a failure in the assertion's message.
        val work = WorkManager.getInstance(app.app).getWorkInfosByTag("PrivilegeOrderRemoveAttachmentsWorker").get()
        assertTrue(work.toString(), app.server.state.uploads.isEmpty())
    }

    @Test
    fun orderHistoryListsTheSeededBenefitOrders() {
        openPrivileges()
        app.click(text = "Order history")
        assertTrue(app.screen(), app.hasText("Privilege request: Sports club"))
        assertFalse(app.screen(), app.hasText("Income statement (2-NDFL)"))
    }

    @Test
    fun orderInfoShowsTheNewOrderAndCancelsIt() {
        openPrivileges()
        app.click(id = "order_privilege_button")
        fillOrderForm()
        app.click(id = "order_button")
        val order = app.server.state.orders.last()
        // The info screen shows the server's number after the № sign, plus a cancel action while
        // the order is open.
        assertTrue(app.screen(), app.hasText("№ ${order["number"]}") && app.hasText("Cancel the request"))

        app.click(id = "actionButton")
        // submit confirms the cancel dialog that actionButton opens.
        app.click(id = "submit")
        repeat(20) { if (app.findView("progress_shimmer") != null) app.settle(1_000) }
        // The order map is the server's live record, so the status set by the cancel call is
        // visible here.
        assertEquals("canceled", order["status"])
        assertTrue(app.screen(), app.hasText("Canceled"))
    }

    @Test
    fun theHomeNotificationOfADoneOrderOpensItsInfoWhichOrdersItAgain() {
        // The back office finishes the seeded sports club order: home announces it.
        app.server.setOrderStatus("5b8f1c2a-0d4e-4f7a-9a61-2f3b4c5d6e03", "done")
        // Launching after the status change lets the home screen load the finished order; the
        // controller is set here because openPrivileges is not called.
        controller = app.launchSignedIn()
        app.waitFor("the order's notification") { app.texts().firstOrNull { "privilege order «Privilege request: Sports club» is done" in it } }
        app.click(text = "Read")
        // Read opens the info fragment of that order, awaited until its number shows.
        app.waitFor("the order's info") { controller.get().shownFragment<PrivilegeOrderInfoFragment>()?.takeIf { app.hasText("№ B-0112") } }

        // A tap on the number copies it; a done order may be ordered again.
        app.click(id = "number")
        val clipboard = app.app.getSystemService(ClipboardManager::class.java)
        // The clip's first item holds the number without the № sign.
        assertEquals("B-0112", clipboard.primaryClip!!.getItemAt(0).text.toString())
        app.click(text = "Order again")
        app.click(id = "submit")
        // Confirming "order again" leads to a fresh order form.
        app.waitFor("the order form") { controller.get().shownFragment<PrivilegeOrderFragment>() }
    }
}
