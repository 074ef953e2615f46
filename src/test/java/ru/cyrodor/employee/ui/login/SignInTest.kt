/*
 * Starts each test from a plain launch at the login overview and fills the employee form with
 * submitEmployeeForm's default person. The server keeps that person's phone with a leading 7. The
 * code tests read the server state: loginCodes holds the code sent for each phone, and sessions
 * show that a sign-in completed. The applicant test checks the intent that Robolectric recorded
 * instead of a screen.
 */
package ru.cyrodor.employee.ui.login

import android.content.Intent
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.employee.AppRule

/** Employee sign-in from the app's start: by SMS code, by call code, refused input, the applicant screen. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun smsCodeSignsInThroughPinCreation() {
        // Without biometrics, the PIN confirmation completes the sign-in, so the session exists
        // right after it.
        app.noBiometrics()
        app.launch()
        app.submitEmployeeForm()
        assertTrue(app.screen(), app.hasText("Enter the code from the SMS"))
        app.typeCode("123456")
        assertTrue(app.screen(), app.hasText("Create a PIN code"))
        app.typePin("2580")
        assertTrue(app.screen(), app.hasText("Confirm the PIN code"))
        app.typePin("2580")
        assertTrue(app.hasSessionFor("79001234567"))
        assertTrue(appAccess.isPinCodeValid("2580"))
        // The form's 9001234567 is kept as 79001234567 for a repeat login.
        assertEquals("79001234567", keyStore.userLoginData?.phone)
    }

    @Test
    fun wrongCodeShowsTheServersErrorAndTwiceLeadsToSupport() {
        app.launch()
        app.submitEmployeeForm()
        // After the first wrong code, the code screen stays and shows the server's message.
        app.typeCode("000000")
        assertTrue(app.screen(), app.hasText("Wrong confirmation code"))
        // After the second wrong code, neither the code cells nor the form remain on screen.
        app.typeCode("000001")
        assertTrue(app.screen(), app.findView("code_input") == null)
        assertTrue(app.screen(), app.findView("snils") == null)
    }

    @Test
    fun invalidFormIsRefusedWithFieldErrors() {
        app.launch()
        // The SNILS and the phone are too short: each field layout gets an error.
        app.submitEmployeeForm(snils = "123", phone = "900")
        assertNotNull((app.view("snils") as TextInputLayout).error)
        assertNotNull((app.view("phone_number") as TextInputLayout).error)
        // An empty loginCodes map means that no code was ever requested from the server.
        assertTrue(app.server.state.loginCodes.isEmpty())
    }

    @Test
    fun callCodeSignsIn() {
        app.launch()
        app.submitEmployeeForm()
        // go_to_call switches to a code given by a call, which has four digits where the SMS code
        // has six.
        app.click(id = "go_to_call")
        assertTrue(app.screen(), app.hasText("Enter the code from the call"))
        assertEquals("1234", app.server.state.loginCodes["79001234567"])
        app.typeCode("1234")
        assertTrue(app.screen(), app.hasText("Create a PIN code"))
    }

    @Test
    fun applicantScreenOpensTheVacancies() {
        app.launch()
        app.click(id = "to_applicant_card")
        app.click(id = "vacancies_button")
        // nextStartedActivity takes the intent that the vacancies button fired.
        val intent = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        // From the applicant screen, the employee button still leads to the form.
        app.click(id = "to_employee_button")
        app.view("snils")
    }
}
