/*
 * Opens the payslips through the documents tile of a signed-in user. It checks the period and
 * organisation pickers, sharing, and that the final logout empties PayslipCache. openFromHome
 * returns the activity controller so that a test can press back through it. The share test follows
 * the chooser intent to its stream URI and reads the file behind it from the app's cache
 * directory.
 */
package ru.cyrodor.employee.ui.payslip

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.data.payslip.cache.PayslipCache
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.homeScreen.string
import ru.cyrodor.employee.ui.main.MainActivity

/** The payslip jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PayslipJobsTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun pickingAnotherPeriodAndOrganisationShowsTheirPayslips() {
        openFromHome()
        // The latest payslip of North Plant, then the month before it (its overtime line).
        assertTrue(app.screen(), app.hasText("North Plant") && app.hasText("Night shift bonus"))
        // arrow_prev steps back one period, and the overtime line belongs only to that month.
        app.click(id = "arrow_prev")
        assertTrue(app.screen(), app.hasText("Overtime") && !app.hasText("Night shift bonus"))

        // extra_info opens the choice of organisation.
        app.click(id = "extra_info")
        app.click(text = "Central Office")

        assertTrue(app.screen(), app.hasText("Central Office") && app.hasText("Withheld"))
        // The other organisation's payslip has no overtime line, so the previous period's data has
        // been replaced.
        assertFalse(app.screen(), app.hasText("Overtime"))
    }

    @Test
    fun shareSendsThePayslipAsATextFile() {
        openFromHome()
        app.click(id = "download_button")

        // The download button fires a chooser that wraps the send intent.
        val chooser = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI comes from the app's FileProvider, whose authority is the package name plus
        // .fileprovider.
        assertEquals("${app.app.packageName}.fileprovider", uri.authority)
        // The provider serves a payslip folder in the cache directory, and the URI's last segment
        // is the file name.
        val file = File(File(app.app.cacheDir, "payslip"), uri.lastPathSegment!!)
        // The file is read back as UTF-16, the encoding the share writes it in.
        assertTrue(file.readText(Charsets.UTF_16).contains("Night shift bonus"))
    }

    @Test
    fun logoutClearsTheSavedPayslips() {
        val controller = openFromHome()
        val cache = GlobalContext.get().get<PayslipCache>()
        // Opening the payslip stored it in the cache under this id.
        assertNotNull(cache.get("ps-np-1"))

        // Back to home, the profile's logout (it keeps the user for a repeat sign-in), then "not me",
        // which signs the user out for good.
        app.pressBack(controller)
        // Two backs leave the payslip, then the documents menu, and reach home.
        app.pressBack(controller)
        app.click(id = "profile")
        (app.view("recycler") as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        app.settle()
        app.click(text = app.string(R.string.profile_logout))
        app.click(id = "logout_btn")
        app.click(id = "to_employee_button")
        app.click(id = "not_me")

        // The same id now gives nothing.
        assertNull(cache.get("ps-np-1"))
    }

    /** Signs in, passes the PIN check, then opens the documents tile's payslips. */
    private fun openFromHome(): ActivityController<MainActivity> {
        // The controller from launchSignedIn is returned so that callers can press back through
        // it.
        val controller = app.launchSignedIn()
        app.click(id = "documents")
        // The payslips entry is found by its menu text.
        app.click(text = app.string(R.string.document_menu_payslips))
        return controller
    }
}
