/*
 * Checks that the phone-book search matches a name fragment, a position and a phone's bare digits,
 * one hit each. A search opened inside a section counts only that section's contacts. A found
 * contact opens its card, where a contact without a photo still gets an avatar drawable.
 */
package ru.cyrodor.employee.ui.phonebook

import android.widget.ImageView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule

@RunWith(RobolectricTestRunner::class)
class PhonebookSearchTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun searchFindsByNamePositionAndPhoneDigitsAndInsideASection() {
        app.openPhonebook()
        app.click(id = "search_button")
        // Each type call replaces the query, so the three searches run one after another on the
        // same field.
        app.type("search_view", "kuzn")
        app.waitFor("the name search") { app.hasText("Kuznetsova Olga Viktorovna") && app.hasText("Found: 1") }
        app.type("search_view", "administrator")
        app.waitFor("the position search") { app.hasText("Volkova Elena Igorevna") && app.hasText("Found: 1") }
        // The digits are typed without any formatting, yet they still match the stored number.
        app.type("search_view", "84951002030")
        app.waitFor("the phone search") { app.hasText("Orlov Pavel Nikolaevich") && app.hasText("Found: 1") }

        app.click(id = "close_button")
        app.click(text = "Logistics")
        app.waitFor("the section") { app.hasText("Contacts in Logistics") }
        app.click(id = "search_button")
        // Orlov and Volkova match too, outside the section.
        app.type("search_view", "ov")
        // Three matches inside the section, against a global search that would also list the two
        // outside it.
        app.waitFor("the section search") { app.hasText("Found: 3") }
        assertTrue(app.hasText("Smirnov Dmitry Alekseevich"))
        assertFalse(app.hasText("Orlov Pavel Nikolaevich"))

        // A found contact opens its card; one without a photo shows the initials avatar.
        app.click(text = "Smirnov Dmitry Alekseevich")
        app.waitFor("the contact card") { app.hasText("Storekeeper") }
        // A non-null drawable shows the initials avatar was drawn in place of a photo.
        assertNotNull((app.view("profile_img") as ImageView).drawable)
    }
}
