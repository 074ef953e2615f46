/*
 * Decides whether onboarding should appear and which pages fall in a range of versions. Each page
 * holds the version it applies from. shouldShowOnboarding compares the version the user last saw
 * with currentVersion and uses getPagesInVersionRange to check whether any page was added since.
 */
package ru.cyrodor.employee.ui.onboarding.helper

import ru.cyrodor.employee.R
import ru.cyrodor.employee.ui.onboarding.model.OnboardingPage

object OnboardingHelper {

    // setup your actual version here
    const val currentVersion = 100

    private val allPages = listOf(
        OnboardingPage(
            titleId = R.string.onboarding_step_bonus_card,
            image = R.drawable.onboarding_bonus_card
        ),
        OnboardingPage(
            titleId = R.string.onboarding_step_beginner,
            image = R.drawable.onboarding_beginner
        ),
        OnboardingPage(
            titleId = R.string.onboarding_step_payslip,
            image = R.drawable.onboarding_payslip
        ),
        OnboardingPage(
            titleId = R.string.onboarding_step_vacation,
            image = R.drawable.onboarding_vacation
        ),
        OnboardingPage(
            titleId = R.string.onboarding_step_certs,
            image = R.drawable.onboarding_certs
        ),
        OnboardingPage(
            titleId = R.string.onboarding_step_privilege,
            image = R.drawable.onboarding_privileges
        ),
        OnboardingPage(
            titleId = R.string.onboarding_step_contact,
            image = R.drawable.onboarging_contact
        )
    )

    fun shouldShowOnboarding(shownOnVersion: Int?): Boolean {
        return when {
            // A null value means onboarding was never shown, so it is shown.
            shownOnVersion == null -> true
            shownOnVersion >= currentVersion -> false
            // For example, a shownOnVersion of 99 checks the range 100..100. Every page here uses
            // the default of 1, so the list is empty and onboarding is skipped. A shownOnVersion
            // of 0 checks 1..100, which matches every page.
            getPagesInVersionRange(shownOnVersion + 1, currentVersion).isEmpty() -> false
            else -> true
        }
    }

    fun getPagesInVersionRange(startVer: Int, endVer: Int): List<OnboardingPage> {
        // An inverted range would match nothing through the in-check anyway; this return just
        // makes that explicit.
        if (startVer > endVer) return emptyList()
        return allPages.filter {
            it.showForVersionsAbove in startVer..endVer
        }
    }
}
