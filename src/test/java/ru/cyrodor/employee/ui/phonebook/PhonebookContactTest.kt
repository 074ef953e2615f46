/*
 * Checks the contact card reached through search. Its e-mail and phone links start mail and dial
 * intents, add-to-contacts starts an insert intent carrying the name, and the star stores the
 * favourite in Room. The department link lists that department's staff. Links are tapped through
 * their ClickableSpan, as a tap on the view would not reach them. The test ends back on the main
 * screen, where the favourites tab shows only the stored contact.
 */
package ru.cyrodor.employee.ui.phonebook

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ClickableSpan
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.cyrodor.employee.AppRule

// A tall screen, so the card's list lays out every row.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PhonebookContactTest {
    @get:Rule
    val app = AppRule()

    /** Taps the link inside the visible text [text] (a phone or an e-mail of the card). */
    private fun tapLink(activity: Activity, text: String) {
        // textView skips views that are not shown, so the tall screen keeps the card's link rows
        // visible.
        val view = textView(activity, text)
        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).single().onClick(view)
        app.settle()
    }

    @Test
    fun contactCardDialsMailsAddsStoresTheFavouriteAndLinksTheDepartment() {
        // The controller is kept for the back presses at the end.
        val controller = app.openPhonebook()
        val activity = controller.get()
        app.click(id = "search_button")
        app.type("search_view", "orlov")
        app.waitFor("the search") { app.hasText("Orlov Pavel Nikolaevich") }
        app.click(text = "Orlov Pavel Nikolaevich")
        // Waiting for both the position and the e-mail ensures the card has loaded before the
        // links are searched for.
        app.waitFor("the contact card") { app.hasText("Director") && app.hasText("pavel.orlov@corp.example") }
        assertTrue(app.hasText("Central Office, room 1"))

        tapLink(activity, "pavel.orlov@corp.example")
        // nextStartedActivity removes the intent it returns, so each check reads the next intent
        // in order.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app.app).nextStartedActivity.action)
        // The number is matched by substring, and its whole shown text is reused, because the dial
        // intent must carry that exact text.
        val phone = app.texts().first { it.contains("100-20-30") }
        tapLink(activity, phone)
        shadowOf(app.app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:$phone", it.dataString)
        }
        app.click(id = "add_to_contacts")
        shadowOf(app.app).nextStartedActivity.let {
            assertEquals(Intent.ACTION_INSERT, it.action)
            assertEquals("Orlov Pavel Nikolaevich", it.getStringExtra(ContactsContract.Intents.Insert.NAME))
        }

        app.click(id = "favorite")
        // The favourite is written to Room off the main thread, so the stored row for employee 11
        // is polled.
        app.waitFor("the stored favourite") { app.query { employeesDao.getEmployeeFlowById(11).first()!!.employee.isFavorite } }

        app.click(text = "Management")
        // Management has no sub-departments: its staff are listed.
        app.waitFor("the department") { app.hasText("Employees") && app.hasText("Orlov Pavel Nikolaevich") }

        // Back on the main screen, the favourites tab lists the contact.
        app.pressBack(controller)
        // The first press leaves the department, the second the card; closing the search then
        // shows the main screen's tabs.
        app.pressBack(controller)
        app.click(id = "close_button")
        app.click(text = "Favourites")
        app.waitFor("the favourites tab") { app.hasText("Orlov Pavel Nikolaevich") }
        assertFalse(app.hasText("Petrov Ivan Sergeevich"))
    }
}
