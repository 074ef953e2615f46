/*
 * Drives the support and hotline screens through the app's UI under Robolectric, then checks what
 * reached the server by reading `app.server.state` (its feedback, treatments and uploads).
 * `openFromHome` and `openAnsweredRequest` start a signed-in app and store its controller.
 * `pickPicture` needs that controller, because it answers the file picker that the activity
 * started. `rows` searches every view under the form's "recycler" for a given type, and `pick`
 * taps a row of an open dropdown. A test must therefore open a screen, which sets the controller,
 * before it attaches a file or inspects started activities.
 */
package ru.cyrodor.employee.ui.feedback

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.answerHotline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.ui.feedback.core.views.StarRatingView
import ru.cyrodor.employee.ui.feedback.hotline.create.views.HotlineTopicsSpinner
import java.io.File

/** The support and hotline jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set by `openFromHome` or by `supportRequestAnonymous`. `pickPicture` and the dial test read
     * its activity's shadow, so an unset controller throws when they run.
     */
    private lateinit var controller: ActivityController<out Activity>

    /** Signs in, passes the PIN check and taps the home menu's [menuItem]. */
    private fun openFromHome(menuItem: String) {
        controller = app.launchSignedIn()
        app.click(id = menuItem)
    }

    /** Has the server answer request 502, then opens it from the hotline's request history. */
    private fun openAnsweredRequest() {
        // The answer is written into the server state before the app starts, so the history loaded
        // afterwards already lists request 502 as answered.
        answerHotline(app.server.state, 502, "The canteen opens at 7:30 from Monday.")
        openFromHome("hotline")
        app.click(id = "request_history_button")
        app.click(text = "Request No. 502")
    }

    /** Answers the app's file picker with a small picture, served by the app's own FileProvider. */
    private fun pickPicture(name: String) {
        // FileProvider keeps the first application's paths for the JVM; each test has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A 40×30 PNG is written into this test's own cache directory, which is the directory that
        // the cache-clearing line above lets the provider serve.
        val file = File(app.app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority is the package name plus ".fileprovider". If no provider with that
        // authority covers the file, `getUriForFile` throws instead of returning a URI.
        val uri: Uri = FileProvider.getUriForFile(app.app, "${app.app.packageName}.fileprovider", file)
        val shadow = shadowOf(controller.get())
        // Pops the pending start-for-result that the tap on "file" should have caused. If there is
        // none, the test fails with a dump of the screen.
        val request = shadow.nextStartedActivityForResult ?: throw AssertionError("no picker started:\n${app.screen()}")
        // Replies as a picker would: RESULT_OK with the picture's URI as the intent data, sent to
        // the same request intent.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The upload runs while the row shows its progress; the form refuses to send until it ends.
        val end = System.currentTimeMillis() + 15_000
        // Settles at least once, then again while "Uploading" is on screen, for up to 15 s. After
        // the deadline the loop just stops, and the send assertions that follow decide the
        // outcome.
        do app.settle() while (app.hasText("Uploading") && System.currentTimeMillis() < end)
    }

    /** The form's rows of the given view type, in order. */
    private inline fun <reified T : View> rows(): List<T> = all(app.view("recycler") as RecyclerView).filterIsInstance<T>()

    /**
     * Picks row [index] of the open dropdown as a finger does, by tapping it. A phone is in touch mode
     * there, where the list keeps no keyboard selection (setListSelection and performCompletion pick nothing).
     */
    private fun pick(spinner: AutoCompleteTextView, index: Int) {
        // The popup sits in a private field of `AutoCompleteTextView`, so it is read by reflection
        // to get at its list.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(spinner) as ListPopupWindow
        // The list is used only while the popup is showing; otherwise the test fails with the
        // screen dump.
        val list = popup.listView?.takeIf { popup.isShowing } ?: throw AssertionError("no dropdown shown:\n${app.screen()}")
        // Child indices count from the first visible row. With row 0 visible first, index 2 is
        // child 2.
        val row = list.getChildAt(index - list.firstVisiblePosition)
        app.checkOnScreen(row)
        // Fires the list's item-click listener with the row, its position and its adapter id,
        // which is what a tap delivers.
        list.performItemClick(row, index, list.getItemIdAtPosition(index))
        app.settle()
    }

    /**
     * Depth-first and pre-order: a view comes before its children, so `rows` keeps layout order.
     * For example, `last()` is the lowest text field.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun supportRequestSignedIn() {
        openFromHome("support")
        // An empty form is refused: the server receives no feedback.
        app.click(id = "send_button")
        assertTrue(app.server.state.feedback.isEmpty())
        app.click(id = "file")
        pickPicture("broken-screen.png")
        // A 2001-character text is refused at the next send, which the still-empty feedback list
        // confirms.
        app.type(rows<EditText>().single(), "x".repeat(2001))
        app.click(id = "send_button")
        assertTrue(app.server.state.feedback.isEmpty())
        app.type(rows<EditText>().single(), "The payslip screen stays empty.")
        app.click(id = "send_button")
        // `single()` also proves that exactly one message arrived, not one per tap.
        val sent = app.server.state.feedback.single()
        assertEquals("The payslip screen stays empty.", sent["text"])
        // One attachment: the picture picked above.
        assertEquals(1, (sent["attachments"] as List<*>).size)
        assertTrue(app.screen(), app.hasText("Your message No. ${sent["id"]} has been received"))
    }

    @Test
    fun supportRequestAnonymous() {
        // The PIN check screen of a saved user offers support without signing in.
        app.signIn()
        // After `signIn` the user is saved, so a plain launch stops at the PIN check, which has
        // the support button.
        controller = app.launch()
        app.click(id = "support_button")
        // Destructuring needs at least two text fields: the first takes the email, the second the
        // comment.
        val (email, comment) = rows<EditText>()
        app.type(email, "ivan.petrov@example.org")
        app.type(comment, "I cannot sign in: the code never comes.")
        app.click(id = "file")
        pickPicture("no-code.png")
        // With email, comment and file filled in, send stays disabled until "check" is tapped.
        assertTrue(!app.view("send_button").isEnabled)
        app.click(id = "check")
        app.click(id = "send_button")
        val sent = app.server.state.feedback.single()
        assertEquals("ivan.petrov@example.org", sent["email"])
        // A message sent without signing in has no user, and its upload has no owner.
        assertEquals(null, sent["user"])
        val upload = app.server.state.uploads.getValue((sent["attachments"] as List<*>).single().toString())
        assertEquals(null, upload.owner)
        assertTrue(app.hasText("Your message No. ${sent["id"]} has been received"))
    }

    @Test
    fun hotlineHomeDialsThePhone() {
        openFromHome("hotline")
        assertTrue(app.hasText("8 800-555-01-00"))
        val phone = app.view("phone_num") as TextView
        (phone.text as Spanned).getSpans(0, phone.text.length, ClickableSpan::class.java).single().onClick(phone)
        val shadow = shadowOf(controller.get())
        // Drains the started activities until the first ACTION_DIAL. If there is none, `dial` is
        // null and the assertion fails.
        val dial = generateSequence { shadow.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL }
        assertEquals("tel:8 800-555-01-00", dial?.data?.toString())
    }

    @Test
    fun newHotlineRequestIsSentAndListed() {
        openFromHome("hotline")
        app.click(id = "create_request_button")
        val spinner = rows<HotlineTopicsSpinner>().single()
        app.tap(spinner)
        // Row 2 is the third topic, which reaches the server as `topic_id` 3.
        pick(spinner, 2)
        app.type(rows<EditText>().last(), "The warehouse gate does not close at night.")
        app.click(id = "send_button")
        // `last()` is the treatment just created, because new ones are appended.
        val created = app.server.state.treatments.last()
        assertEquals(3L, created["topic_id"])
        assertEquals("The warehouse gate does not close at night.", created["text"])
        assertTrue(app.screen(), app.hasText("The warehouse gate does not close at night."))
        // Back may need several presses before the hotline's own screen, with its history button,
        // shows again.
        while (app.findView("request_history_button") == null) app.pressBack(controller)
        app.click(id = "request_history_button")
        assertTrue(app.screen(), app.hasText("Request No. ${created["id"]}"))
    }

    @Test
    fun answeredRequestIsReadAndItsNumberCopied() {
        openAnsweredRequest()
        assertTrue(app.screen(), app.hasText("The canteen opens at 7:30 from Monday."))
        // Opening the answered request clears its unread flag on the server.
        assertEquals(false, app.server.state.treatments.single { it["id"] == 502L }["unread"])
        app.click(id = "number")
        val clipboard = app.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping the number copies just the digits "502" to the clipboard.
        assertEquals("502", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun answerIsRated() {
        openAnsweredRequest()
        app.click(id = "rating_button")
        val stars = rows<StarRatingView>()
        // The rating form has three star rows, and each gets five stars, which arrive as rates 5,
        // 5, 5.
        assertEquals(3, stars.size)
        stars.forEach { app.tap(it.getStarViewByIndex(5)) }
        app.click(id = "submit_button")
        val request = app.server.state.treatments.single { it["id"] == 502L }
        assertEquals(listOf(5, 5, 5), (request["ratings"] as List<*>).map { ((it as Map<*, *>)["rate"] as Number).toInt() })
        // Once rated, the request no longer asks to be evaluated.
        assertEquals(false, request["evaluate"])
        assertTrue(app.screen(), app.hasText("Rating sent"))
    }

    @Test
    fun ratingCanBeSentAfterAFailedLoadIsReloaded() {
        openAnsweredRequest()
        // The rating form's load gets a 500. Failures are cleared before "reload_btn", so the
        // reload succeeds and the form becomes usable.
        app.server.failWith("treatments/evaluates", 500)
        app.click(id = "rating_button")
        app.server.clearFailures()
        app.click(id = "reload_btn")
        rows<StarRatingView>().forEach { app.tap(it.getStarViewByIndex(4)) }
        app.click(id = "submit_button")
        assertTrue(app.screen(), app.hasText("Rating sent"))
    }
}
