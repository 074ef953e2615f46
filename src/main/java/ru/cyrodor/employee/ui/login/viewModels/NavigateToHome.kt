/*
 * Marker UI effect that the login view model sends to go home.
 */
package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object NavigateToHome : UiEffect
