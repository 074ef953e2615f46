/*
 * Runs the app under Robolectric through AppRule, opens the vacation section from the home
 * screen's document menu, and checks the screen text against the server's seeded vacations. Every
 * test starts with openVacation. It sets the activity field, which pickDate later reads to find
 * the date picker among the shown fragments. Tests that send a request or load a list advance the
 * main looper's clock by two seconds and call settle before they check the screen.
 */
package ru.cyrodor.employee.ui.vacation

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.documentMenu.fragment.DocumentMenuFragment
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.string
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.homeScreen.withChildren
import ru.cyrodor.employee.ui.vacation.main.fragment.VacationMainFragment
import ru.cyrodor.employee.ui.vacation.main.fragment.VacationOrganizationSelectionFragment

/** The vacation jobs from the app's start, against the stand-in server's seeded vacations. */
@RunWith(RobolectricTestRunner::class)
class VacationTest {
    @get:Rule
    val app = AppRule()

    /**
     * Only openVacation sets this field, so it is lateinit. Calling pickDate before openVacation
     * throws because the field is still unset.
     */
    private lateinit var activity: FragmentActivity

    /** Starts the app signed in, opens the home screen's document menu and taps its vacation row. */
    private fun openVacation() {
        activity = app.launchSignedIn().get()
        app.click(id = "documents")
        // The lambda gives null until the document menu fragment is shown and the vacation row's
        // text is on screen. The click below can only find that row by its text.
        app.waitFor("the document menu") { activity.shownFragment<DocumentMenuFragment>()?.takeIf { app.hasText(app.string(R.string.document_menu_vacation)) } }
        app.click(text = app.string(R.string.document_menu_vacation))
        // Either fragment ends the wait, because the section may open on its main screen or on
        // organisation selection.
        app.waitFor("the vacation section") { activity.shownFragment<VacationMainFragment>() ?: activity.shownFragment<VacationOrganizationSelectionFragment>() }
    }

    @Test
    fun mainShowsPeriodsUndistributedDaysAndAveragePay() {
        openVacation()
        assertTrue(app.screen(), app.hasText("North Plant") && app.texts().contains(app.string(R.string.vacation_main_title)))
        assertTrue(app.screen(), app.hasText("Period 1") && app.hasText("Period 2"))
        assertTrue(app.screen(), app.hasText("28 days"))
        assertTrue(app.screen(), app.hasText("3,120.45 RUB"))
        // The arrow to the next organisation shows that organisation's vacation.
        app.click(id = "arrow_next")
        // The lambda stays null until some text on screen equals exactly "980 RUB", so the check
        // waits for the new figure after the tap.
        app.waitFor("Central Office's average pay") { app.texts().firstOrNull { it == "980 RUB" } }
        assertFalse(app.screen(), app.hasText("Period 1"))
    }

    @Test
    fun unlinkedCabinetShowsTheCabinetNotFoundBlock() {
        // Set before openVacation so that the first request under alfa/cabinets already answers
        // 404 with this system message.
        app.server.failWith("alfa/cabinets", 404, "ALFA_CABINET_NOT_FOUND")
        openVacation()
        assertTrue(app.screen(), app.findView("cabinet_not_found") != null)
        assertFalse(app.hasText("Period 1"))
    }

    @Test
    fun payCalculatorMultipliesDaysByAveragePay() {
        openVacation()
        app.click(text = "Vacation pay calculator")
        app.type("days_edit_text", "14")
        // 14 days times the seeded 3,120.45 RUB gives 43,686.30 RUB.
        assertTrue(app.screen(), app.hasText("43,686.30 RUB"))
        app.type("days_edit_text", "")
        // An empty field removes the total view rather than showing zero.
        assertTrue(app.screen(), app.findView("total") == null)
    }

    @Test
    fun historyShowsTheLocalList() {
        openVacation()
        app.click(text = "Vacation requests")
        // Advances the main looper's clock by two seconds so that work posted with a delay runs
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        app.settle()
        assertTrue(app.screen(), app.hasText("Заявление на перенос отпуска на 18 августа 2022"))
    }

    @Test
    fun createRequestPicksDatesAndSends() {
        openVacation()
        app.click(text = "Vacation request")
        // The start is ten days after today. The end is six days later, which gives seven days
        // counting both ends.
        val start = LocalDate.now().plusDays(10)
        pickDate("start_period", start)
        pickDate("end_period", start.plusDays(6))
        // The send button is enabled once both dates are picked.
        assertTrue(app.view("send_btn").isEnabled)
        app.click(id = "send_btn")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        app.settle()
        // The code answers the request locally: an error, then back to the vacation main screen.
        assertTrue(app.screen(), app.hasText("Period 1"))
    }

    /** Opens the date picker of [row], picks [date] in it and confirms. */
    private fun pickDate(row: String, date: LocalDate) {
        app.click(id = row)
        // Nested fragments are searched too, and single() fails the test unless exactly one date
        // picker is shown.
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.withChildren() }
            .filterIsInstance<MaterialDatePicker<*>>().single()
        // Sets the date through the picker's private dateSelector field instead of tapping the
        // calendar. Its select(Long) gets the date's UTC midnight in epoch milliseconds, the form
        // MaterialDatePicker uses for selections.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(fragment)
        selector.javaClass.getMethod("select", Long::class.javaPrimitiveType)
            .invoke(selector, date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        app.click(id = "confirm_button")
    }
}
