package ru.cyrodor.employee.ui.payslip

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.data.payslip.cache.PayslipCache
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase

/**
 * Ignored until main has the PIN check and home screens (issues 11 and 12): the signed-in start
 * stops before them. Take the @Ignore off once they are in and run these.
 */
@Ignore("needs the PIN check and home screens of issues 11 and 12")
@RunWith(RobolectricTestRunner::class)
class PayslipJobsTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun deeplinkWithAnIdOpensThatPayslip() {
        open("ps-np-2")
        // The older payslip of North Plant: its overtime line, not the newer one's night shift bonus.
        assertTrue(app.screen(), app.hasText("Overtime"))
        assertFalse(app.hasText("Night shift bonus"))
    }

    @Test
    fun pickingAnotherOrganisationShowsItsPayslip() {
        open("ps-np-1")
        assertTrue(app.screen(), app.hasText("North Plant"))

        app.click(id = "extra_info")
        app.click(text = "Central Office")

        assertTrue(app.screen(), app.hasText("Central Office"))
        assertFalse(app.screen(), app.hasText("Salary"))
        assertTrue(app.hasText("Withheld"))
    }

    @Test
    fun shareSendsThePayslipAsATextFile() {
        open("ps-np-1")
        app.click(id = "download_button")

        val chooser = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.app.packageName}.fileprovider", uri.authority)
        val file = File(File(app.app.cacheDir, "payslip"), uri.lastPathSegment!!)
        assertTrue(file.readText(Charsets.UTF_16).contains("Night shift bonus"))
    }

    @Test
    fun logoutClearsTheSavedPayslips() {
        open("ps-np-1")
        val cache = GlobalContext.get().get<PayslipCache>()
        assertNotNull(cache.get("ps-np-1"))

        GlobalContext.get().get<AuthUseCase>().logout()
        app.settle()

        assertNull(cache.get("ps-np-1"))
    }

    /** Signs in, then opens the payslip deeplink (the shell's) and passes the PIN check. */
    private fun open(id: String) {
        app.signIn()
        app.launch("https://employee.company.example/app/payslip/$id")
        passPinCheck()
    }

    private fun passPinCheck() {
        fun edits(view: android.view.View): List<EditText> = when (view) {
            is EditText -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
            else -> emptyList()
        }
        val edit = edits(app.view("pin_code")).first()
        edit.requestFocus()
        for (digit in AppRule.PIN) {
            edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (digit - '0')))
            edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (digit - '0')))
        }
        app.settle()
    }
}
