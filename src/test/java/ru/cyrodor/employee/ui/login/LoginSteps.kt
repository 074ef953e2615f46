package ru.cyrodor.employee.ui.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.hardware.biometrics.BiometricManager
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.koin.core.context.GlobalContext
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.domain.pincode.AppAccessManager

// Steps of the login screens, done as a user does them (area helpers of the login tests).

val keyStore: KeyStore get() = GlobalContext.get().get()
val appAccess: AppAccessManager get() = GlobalContext.get().get()

/** From the login overview: opens the employee form, fills it in, accepts the terms and signs in. */
fun AppRule.submitEmployeeForm(
    snils: String = "12345678901",
    phone: String = "9001234567",
    surname: String = "Petrov",
    name: String = "Ivan",
    patronymic: String = "Sergeevich",
) {
    click(id = "to_employee_button")
    // A tap while the intro still runs only ends the intro.
    if (findView("snils") == null) click(id = "to_employee_button")
    typeKeys("snils", snils)
    typeKeys("phone_number", phone)
    type("last_name", surname)
    type("first_name", name)
    type("middle_name", patronymic)
    click(id = "terms_check")
    click(id = "sign_in_button")
}

/** The device has no biometric hardware (Robolectric's device has it by default): PIN creation then completes the sign-in. */
fun AppRule.noBiometrics() =
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)

/** The device has a strong biometric sensor with an enrolled fingerprint: the app offers biometric sign-in. */
fun AppRule.strongBiometrics() =
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).run {
        setCanAuthenticate(true)
        setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

/** Types [pin] once the PIN field takes input again: after a wrong PIN it stays locked while the error shows (1 s). */
fun AppRule.typePinAfterError(pin: String) {
    repeat(50) { if (!visible(view("pin_code")).filterIsInstance<EditText>().first().isEnabled) settle(maxMs = 200) }
    typePin(pin)
}

/** Types [code] on the code screen's keys: the first cell takes focus, each digit moves it on. */
fun AppRule.typeCode(code: String) {
    // The call screen shows the code cells once the call has come (a few seconds).
    repeat(50) { if (findView("code_input") == null) settle(maxMs = 200) }
    val input = view("code_input") as ViewGroup
    (input.getChildAt(0) as TextInputLayout).editText!!.requestFocus()
    for (digit in code) {
        val focused = input.findFocus() ?: throw AssertionError("no code cell has focus:\n${screen()}")
        val key = KeyEvent.KEYCODE_0 + (digit - '0')
        focused.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        focused.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }
    settle()
}

/** The access token the app keeps is one the server issued for a live session of [phone]. */
fun AppRule.hasSessionFor(phone: String): Boolean {
    val access = keyStore.authUserInfo?.accessToken ?: return false
    return server.state.sessions.any { it.access == access && it.user["phone"].toString().filter(Char::isDigit) == phone }
}

/** Taps the link inside the text of the view with this id (a text set with setClickableText). */
fun AppRule.clickLink(id: String) {
    val text = view(id) as TextView
    (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).first().onClick(text)
    settle()
}
