/*
 * UI effect that opens onboarding; LoginMainViewModel fills the flag from isRegistration.
 */
package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

data class NavigateToOnboarding(val showStartAnimation: Boolean) : UiEffect
