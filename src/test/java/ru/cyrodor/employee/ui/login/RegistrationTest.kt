package ru.cyrodor.employee.ui.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.ui.homeScreen.shownFragment
import ru.cyrodor.employee.ui.homeScreen.waitFor
import ru.cyrodor.employee.ui.onboarding.fragment.OnboardingFragment

/** An unknown employee registers: code, final step, PIN creation, onboarding; the server keeps the new user. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun unknownUserRegistersAndCreatesPin() {
        app.noBiometrics()
        val activity = app.launch().get()
        app.submitEmployeeForm(snils = "98765432100", phone = "9007654321", surname = "Sidorova", name = "Anna")
        app.typeCode("123456")
        assertTrue(app.screen(), app.hasText("Last step: tell us about yourself"))
        app.click(id = "female_button")
        // In the device's date order (Robolectric's en-US: month, day, year).
        app.type("birth_date_layout", "03021995")
        app.type("email_layout", "anna@corp.example")
        app.click(id = "continue_button")
        val user = app.server.state.employees.last()
        assertEquals("anna@corp.example", user["email"])
        assertEquals("1995-03-02", user["birthdate"])
        assertTrue(app.screen(), app.hasText("Create a PIN code"))
        app.typePin("1111")
        app.typePin("1111")
        assertTrue(app.hasSessionFor("79007654321"))
        app.waitFor("the onboarding") { activity.shownFragment<OnboardingFragment>() }
        // The first page is not the last: Next and Skip, no Begin.
        assertTrue(app.screen(), app.findView("next_btn") != null && app.findView("begin_btn") == null)
    }
}
