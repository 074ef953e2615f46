/*
 * Builds the list of onboarding pages to show from the version stored in the key store, keeps it
 * for the caller and records completion. Call setPagesList first: until then the list is empty, so
 * the count is 0 and every index returns null.
 */
package ru.cyrodor.employee.ui.onboarding.viewModels

import androidx.lifecycle.ViewModel
import ru.cyrodor.employee.core.keyStore.KeyStore
import ru.cyrodor.employee.ui.onboarding.helper.OnboardingHelper
import ru.cyrodor.employee.ui.onboarding.model.OnboardingPage

class OnboardingViewModel(
    val keyStore: KeyStore,
) : ViewModel() {
    private var pages: List<OnboardingPage> = listOf()

    fun setPagesList(showAllPages: Boolean) {
        val fromVersion = keyStore.onboardingShownOnVersion
        // A stored version of 3 gives pages from 4 up to 100, while a null stored value or
        // showAllPages gives pages from 0.
        val startVersion = if (showAllPages || fromVersion == null) {
            0
        } else {
            fromVersion + 1
        }
        pages = OnboardingHelper.getPagesInVersionRange(startVersion, 100)
    }

    fun getPagesCount() = pages.count()

    fun getPageAtIndex(index: Int) = pages.getOrNull(index)

    /**
     * After this, a call without showAllPages starts at 101, past the upper bound of 100 passed
     * above.
     */
    fun markOnboardingComplete() { keyStore.onboardingShownOnVersion = 100 }
}
