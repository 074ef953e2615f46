package ru.cyrodor.employee.ui.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.domain.auth.usecase.AuthUseCase

/** A partial logout (as the profile does) keeps the user and PIN: the repeat login signs in again. */
@RunWith(RobolectricTestRunner::class)
class RepeatLoginTest {
    @get:Rule
    val app = AppRule()

    private fun partialLogout() {
        app.signIn()
        app.launch()
        GlobalContext.get().get<AuthUseCase>().logout(isPartial = true)
        app.settle()
        assertTrue(app.server.state.sessions.isEmpty())
        assertNull(keyStore.authUserInfo)
    }

    @Test
    fun savedUserContinuesToCodeAndPinCheck() {
        partialLogout()
        app.click(id = "to_employee_button")
        assertTrue(app.screen(), app.hasText("Ivan"))
        app.click(id = "continue_button")
        app.typeCode("123456")
        assertTrue(app.screen(), app.hasText("Enter the PIN code"))
        app.typePin("1111")
        assertTrue(app.hasSessionFor("79001234567"))
    }

    @Test
    fun notMeForgetsTheSavedUser() {
        partialLogout()
        app.click(id = "to_employee_button")
        app.click(id = "not_me")
        app.view("snils")
        assertEquals(null, keyStore.userLoginData)
    }
}
