/*
 * A sealed set of navigation UiEffects; SuccessScreen carries a single message string.
 */
package ru.cyrodor.employee.ui.feedback.support.viewmodel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

sealed class NavigationEffect : UiEffect {
    class SuccessScreen(val message: String) : NavigationEffect()
}
