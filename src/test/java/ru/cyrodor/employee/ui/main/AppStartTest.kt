package ru.cyrodor.employee.ui.main

import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule

/** The start: which screen the app opens with. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aNewUserStartsAtTheLoginOverview() {
        app.launch()
        app.view("to_employee_button")
        assertNull(app.findView("pin_code"))
    }

    @Test
    fun aSavedUserIsAskedForThePinAndThenSeesHome() {
        app.signIn()
        app.launch()
        app.view("pin_code")
        app.typePin(AppRule.PIN)
        assertNull(app.findView("pin_code"))
        app.view("home_screen_menu")
    }
}
