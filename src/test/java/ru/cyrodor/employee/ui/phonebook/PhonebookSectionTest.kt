/*
 * Opens the Logistics section and checks that its total counts the section's own staff together
 * with those of its sub-departments. It then checks that "see all" lists those contacts and none
 * from another department.
 */
package ru.cyrodor.employee.ui.phonebook

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule

@RunWith(RobolectricTestRunner::class)
class PhonebookSectionTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun sectionShowsItsSubDepartmentsTheCountWithItsOwnStaffAndAllItsContacts() {
        app.openPhonebook()
        app.click(text = "Logistics")
        app.waitFor("the Logistics section") { app.hasText("Warehouse") && app.hasText("Contacts in Logistics") }
        // Two work in Logistics itself, one in its Warehouse.
        assertEquals("3", (app.view("total") as TextView).text.toString())

        // see_all opens the section's full contact list.
        app.click(id = "see_all")
        app.waitFor("the section's contacts") { app.hasText("Smirnov Dmitry Alekseevich") }
        assertEquals(true, app.hasText("Petrov Ivan Sergeevich") && app.hasText("Kuznetsova Olga Viktorovna"))
        assertFalse(app.hasText("Orlov Pavel Nikolaevich"))
    }
}
