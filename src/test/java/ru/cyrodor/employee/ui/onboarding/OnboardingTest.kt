package ru.cyrodor.employee.ui.onboarding

import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import ru.cyrodor.employee.AppRule
import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.ui.homeScreen.profileRow
import ru.cyrodor.employee.ui.homeScreen.string
import ru.cyrodor.employee.ui.homeScreen.waitFor

/** The onboarding pages: due after the PIN for a user who has not seen them, and in the profile's menu. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val app = AppRule()

    private fun firstPage() =
        app.waitFor("the first page") { app.takeIf { it.hasText(app.string(R.string.onboarding_step_bonus_card)) } }

    @Test
    fun dueAfterThePinNextTurnsThePagesBeginAndSkipLeadHome() {
        app.signIn()
        GlobalContext.get().get<KeyStore>().onboardingShownOnVersion = null
        app.launch()
        // The pages turn by themselves on animation frames: the test turns them.
        ShadowChoreographer.setPaused(true)
        app.typePin(AppRule.PIN)
        firstPage()
        val pages = listOf(
            R.string.onboarding_step_beginner, R.string.onboarding_step_payslip, R.string.onboarding_step_vacation,
            R.string.onboarding_step_certs, R.string.onboarding_step_privilege, R.string.onboarding_step_contact,
        )
        for (page in pages) {
            app.click(id = "next_btn")
            app.waitFor("the next page") { app.takeIf { it.hasText(app.string(page)) } }
        }
        // The last page swaps Next and Skip for Begin.
        assertNull(app.findView("next_btn"))
        assertNull(app.findView("skip_btn"))
        app.click(id = "begin_btn")
        app.waitFor("home") { app.findView("home_screen_menu") }

        app.click(id = "profile")
        app.waitFor("the profile menu") { app.findView("recycler") }
        app.tap(app.profileRow(R.string.profile_onboarding))
        firstPage()
        app.click(id = "skip_btn")
        app.waitFor("home") { app.findView("home_screen_menu") }
    }
}
