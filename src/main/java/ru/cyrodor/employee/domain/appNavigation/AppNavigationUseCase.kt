/*
 * Contract for requesting screen navigation and observing each request as a one-shot event.
 */
package ru.cyrodor.employee.domain.appNavigation

import kotlinx.coroutines.flow.SharedFlow

import ru.cyrodor.employee.core.utilities.SingleEvent

interface AppNavigationUseCase {

    sealed class NavEffect

    val navEffect: SharedFlow<SingleEvent<NavEffect>>
    fun goToScreen(navEffect: NavEffect)
}
