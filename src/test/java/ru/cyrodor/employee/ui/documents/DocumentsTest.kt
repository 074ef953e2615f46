package ru.cyrodor.employee.ui.documents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocumentProxy
import android.graphics.pdf.LoadParams
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Process
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.objs
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowProcess
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.homeScreen.string
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.main.MainActivity

/**
 * Certificate orders and document signing from the app's start, against the stand-in server's
 * seeded orders (C-0871 ready and unread, C-0655 closed) and documents to sign (7001 open, 7002 signed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfProcessor::class, ShadowPdfDocumentProxy::class])
class DocumentsTest {
    @get:Rule
    val app = AppRule()

    private val ready = "5b8f1c2a-0d4e-4f7a-9a61-2f3b4c5d6e01"
    private lateinit var controller: ActivityController<out Activity>

    /** Signs in, passes the PIN check, taps the home "Documents" tile and then the document menu's [entry]. */
    private fun openFromHome(entry: Int) {
        controller = app.launchSignedIn()
        app.click(id = "documents")
        app.waitFor("the document menu") { app.texts().firstOrNull { it == app.string(entry) } }
        app.click(text = app.string(entry))
    }

    /** The certificates menu, as the document menu's "References and extracts" opens it. */
    private fun openCertificates() = openFromHome(R.string.document_menu_references_and_extracts)

    /** The signing documents list, as the document menu's "Document review" opens it. */
    private fun openSigningDocuments() = openFromHome(R.string.document_menu_document_review)

    /** Scrolls the certificates menu to its last row, the history button. */
    private fun showHistoryButton() {
        val list = app.view("recyclerView") as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.settle()
    }

    /** Lets the app run while the view [id] (a loading indicator) is shown, 20 s at most. */
    private fun waitWhileShown(id: String) = repeat(20) { if (app.findView(id) != null) app.settle(1_000) }

    private fun order(id: String) = app.server.state.orders.first { it["id"] == id }

    /** Picks entry [index] of the spinner inside the input view [input], as a tap in its drop-down does. */
    private fun pick(input: android.view.View, index: Int) {
        val spinner = input.findViewById<AutoCompleteTextView>(R.id.spinner)
        app.tap(spinner)
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(spinner) as ListPopupWindow
        popup.setSelection(index)
        popup.performItemClick(index)
        app.settle()
    }

    @Test
    fun certificatesMenuMarksUnreadTypeAndOpensInfoOrForm() {
        openCertificates()
        // The ready 2-PIT order is unread: its button carries the dot.
        assertTrue(app.screen(), app.hasText("2-PIT income statement") && app.findView("notify") != null)
        showHistoryButton()
        assertTrue(app.screen(), app.hasText("Copy of the employment record book") && app.hasText("Order history"))
        (app.view("recyclerView") as RecyclerView).scrollToPosition(0)
        app.settle()
        app.click(text = "2-PIT income statement")
        assertTrue(app.screen(), app.hasText("№ C-0871"))
        // The order's one file opens from its label, once fetched from the server.
        app.click(text = app.string(R.string.documents_2pit_standard_info_document_file))
        val viewer = app.waitFor("the file's viewer") { shadowOf(controller.get()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertTrue(viewer.data.toString(), "/f-0871/" in viewer.data.toString())
        app.pressBack(controller)
        app.click(text = "Copy of the employment record book")
        assertNotNull(app.screen(), app.findView("button_order_document"))
    }

    @Test
    fun typeTappedWhileInProgressListFailedWaitsInLoadingContainer() {
        app.server.failWith("creatio/orders/in_progress", 500)
        openCertificates()
        app.click(text = "Copy of the employment record book")
        assertNotNull(app.screen(), app.findView("page_reload"))
        app.server.clearFailures()
        app.click(id = "reload_btn")
        assertNotNull(app.screen(), app.findView("button_order_document"))
    }

    @Test
    fun orderFormRefusesEmptyFieldsAndSendsTheOrder() {
        openCertificates()
        app.click(text = "Average pay certificate")
        val button = app.view("button_order_document")
        assertFalse("an empty form is refused", button.isEnabled)
        val inputs = app.view("linear_layout") as android.view.ViewGroup
        pick(inputs.getChildAt(0), 0)
        assertFalse("one field left empty is refused", button.isEnabled)
        pick(inputs.getChildAt(1), 0)
        assertTrue(app.screen(), button.isEnabled)
        app.click(id = "button_order_document")
        val sent = app.server.state.orders.last()
        assertEquals("salary_sanatorium", sent["order_type"])
        @Suppress("UNCHECKED_CAST")
        val specifications = (sent["specifications"] as List<Map<String, Any?>>).associate { it["title"] to it["value"] }
        assertEquals(mapOf("company" to "North Plant", "place_to_receive" to "Electronically, in the app"), specifications)
        assertTrue(app.screen(), app.hasText(sent["number"].toString()))
        // The new order's info took the form's place: back leaves both.
        app.pressBack(controller)
        assertTrue(app.screen(), app.hasText("Average pay certificate") && app.findView("button_order_document") == null)
        assertFalse(app.screen(), app.hasText(sent["number"].toString()))
    }

    @Test
    fun orderInfoMarksReadCancelsAfterConfirmationAndOrdersAgain() {
        app.server.setOrderStatus(ready, "process")
        openCertificates()
        app.click(text = "2-PIT income statement")
        assertTrue(app.screen(), app.hasText("№ C-0871") && app.hasText("Cancel the request"))
        assertEquals(false, order(ready)["unread"])
        app.click(id = "actionButton")
        app.click(id = "submit")
        waitWhileShown("progress_shimmer")
        assertEquals("canceled", order(ready)["status"])
        assertTrue(app.screen(), app.hasText("Canceled") && app.hasText("Order again"))
        app.click(text = "Order again")
        app.click(text = "New request")
        assertNotNull(app.screen(), app.findView("button_order_document"))
    }

    @Test
    fun cancelConfirmationOpenWhenTheProcessDiedIsClosedOnReturn() {
        app.server.setOrderStatus(ready, "process")
        openCertificates()
        app.click(text = "2-PIT income statement")
        app.click(id = "actionButton")
        app.view("submit")
        // The process dies in the background; the app comes back in a new one from the saved state,
        // at its PIN check, with no confirmation left over it.
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state).destroy()
        ShadowProcess.setPid(Process.myPid() + 1)
        controller = Robolectric.buildActivity(MainActivity::class.java, controller.intent).setup(state)
        app.settle()
        assertNull(app.screen(), app.findView("submit"))
    }

    @Test
    fun orderHistoryFiltersByType() {
        openCertificates()
        showHistoryButton()
        app.click(text = "Order history")
        assertTrue(app.screen(), app.hasText("Income statement (2-NDFL)") && app.hasText("Copy of the employment record"))
        app.click(id = "filter_button")
        // The sheet's first row is the order type; its values come from the loaded orders.
        app.tap((app.view("recycler") as RecyclerView).getChildAt(0))
        app.click(text = app.texts().first { it.contains("employment record") })
        app.click(id = "applyButton")
        assertTrue(app.screen(), app.hasText("Copy of the employment record"))
        assertFalse(app.screen(), app.hasText("Income statement (2-NDFL)"))
    }

    @Test
    fun signingListShowsDocumentsOfTheChosenOrganisation() {
        openSigningDocuments()
        assertTrue(app.screen(), app.hasText("Central Office") && app.hasText("Agreement on remote work") && app.hasText("Signed"))
        // The organisation's name opens the selection screen; the chosen one's documents follow.
        app.click(text = "Central Office")
        app.click(text = "North Plant")
        assertTrue(app.screen(), app.hasText("North Plant") && app.hasText("Order on the annual vacation schedule") && app.hasText("To sign"))

        // Once the chosen organisation has no documents left, the list shows one that has.
        synchronized(app.server.state) { app.server.state.employees.first().objs("documents").removeIf { it["cabinet"] == 1L } }
        app.click(text = "North Plant")
        app.pressBack(controller)
        assertTrue(app.screen(), app.hasText("Central Office") && app.hasText("Agreement on remote work"))
    }

    @Test
    fun signingListShowsCabinetNotFound() {
        app.server.failWith("alfa/documents", 404, "ALFA_CABINET_NOT_FOUND")
        openSigningDocuments()
        assertNotNull(app.screen(), app.findView("cabinet_not_found"))
    }

    @Test
    fun signingDocumentShowsSignsAndSharesTheDocument() {
        openSigningDocuments()
        app.click(id = "arrow_next")
        app.click(text = "Order on the annual vacation schedule")
        // The preview shows the PDF's one page, rendered to a bitmap the width of the screen.
        val pager = app.waitFor("the document's preview") { app.findView("pager") as ViewPager2? }
        assertEquals(1, pager.adapter!!.itemCount)
        val page = ((app.view("image") as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(app.app.resources.displayMetrics.widthPixels, page.width)
        assertTrue(app.screen(), app.hasText("Order on the annual vacation schedule") && app.hasText("1 signature"))
        app.click(id = "sign_button")
        @Suppress("UNCHECKED_CAST")
        val doc = (app.server.state.employees.first()["documents"] as List<Map<String, Any?>>).first { it["id"] == "7001" }
        assertEquals(false, doc["needs_employee_signature"])
        assertTrue(app.screen(), app.hasText("2 signatures"))
        app.click(id = "download")
        // The files are fetched and zipped off the main thread.
        waitWhileShown("download_loading")
        var started: Intent? = null
        repeat(20) { started = started ?: shadowOf(controller.get()).nextStartedActivity; if (started == null) app.settle(500) }
        assertNotNull(app.screen(), started)
        val chooser = started!!
        @Suppress("DEPRECATION")
        val uri = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val zipFile = app.app.cacheDir.walk().first { it.name == uri.lastPathSegment }
        val names = ZipInputStream(zipFile.inputStream()).use { zip ->
            generateSequence { zip.nextEntry?.name }.toList()
        }
        assertTrue(names.toString(), names.any { it.endsWith(".pdf") })
    }
}

/**
 * The platform's PDF library (native pdfium behind PdfRenderer), which Robolectric lacks: a document
 * opened from a file descriptor gets the page count and page size its PDF file states.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class ShadowPdfProcessor {
    @RealObject
    private lateinit var real: Any

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        val pages = Regex("/Count (\\d+)").find(text)!!.groupValues[1].toInt()
        val (width, height) = Regex("/MediaBox \\[0 0 (\\d+) (\\d+)]").find(text)!!.destructured
        val document = PdfDocumentProxy::class.java.getDeclaredConstructor(Long::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(1L, pages)
        Shadow.extract<ShadowPdfDocumentProxy>(document).pageSize = width.toInt() to height.toInt()
        real.javaClass.getDeclaredField("mPdfDocument").apply { isAccessible = true }.set(real, document)
    }
}

/** A document of [ShadowPdfProcessor]: its pages render blank. */
@Implements(className = "android.graphics.pdf.PdfDocumentProxy", isInAndroidSdk = false)
class ShadowPdfDocumentProxy {
    var pageSize = 0 to 0

    @Implementation
    fun getPageWidth(page: Int): Int = pageSize.first

    @Implementation
    fun getPageHeight(page: Int): Int = pageSize.second

    @Implementation
    fun render(
        page: Int, bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int,
        transform: FloatArray, renderMode: Int, showAnnotTypes: Int, renderFormFields: Boolean,
    ): Boolean = true
}
