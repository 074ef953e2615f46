/*
 * Walks the full sign-in (employee form, code, PIN entered twice) up to the biometrics offer, then
 * checks both choices. No session exists while the offer is shown. Skipping creates the session
 * with biometrics off; enabling it, confirmed by a successful prompt, creates the session with
 * biometrics on.
 */
package ru.cyrodor.employee.ui.login

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.cyrodor.employee.AppRule

/** On a device with biometrics the sign-in offers them after the PIN is created. */
@RunWith(RobolectricTestRunner::class)
class BiometricTest {
    @get:Rule
    val app = AppRule()

    private fun signInUpToTheOffer() {
        app.strongBiometrics()
        app.launch()
        app.submitEmployeeForm()
        app.typeCode("123456")
        app.typePin("1111")
        app.typePin("1111")
        assertTrue(app.screen(), app.hasText("Sign in with biometrics?"))
        // The session is created only after the offer has been answered.
        assertFalse(app.hasSessionFor("79001234567"))
    }

    @Test
    fun pinCreationOffersBiometricsAndSkipCompletesSignIn() {
        signInUpToTheOffer()
        app.clickLink("skip_text_btn")
        assertTrue(app.hasSessionFor("79001234567"))
        assertFalse(appAccess.isBiometricAuthEnabled.value)
    }

    @Test
    fun enableConfirmedByFingerprintCompletesSignIn() {
        signInUpToTheOffer()
        app.click(id = "enable_btn")
        // The prompt opened by "enable_btn" succeeds, and `settle` lets the sign-in finish.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.settle()
        assertTrue(app.hasSessionFor("79001234567"))
        assertTrue(appAccess.isBiometricAuthEnabled.value)
    }
}
