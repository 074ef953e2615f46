/*
 * Declares a contract for requesting the restricted-access screen and observing those requests as
 * a shared signal.
 */
package ru.cyrodor.employee.domain.restrictedAccess

import kotlinx.coroutines.flow.SharedFlow

interface RestrictedAccessUseCase {
    object ShowRestrictedAccessScreen
    fun getRestrictedAccessEffect(): SharedFlow<ShowRestrictedAccessScreen>
    fun showRestrictedAccessScreen()
}
