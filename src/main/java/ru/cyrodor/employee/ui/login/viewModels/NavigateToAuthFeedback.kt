/*
 * Marker UI effect telling the login host to open authentication feedback.
 */
package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object NavigateToAuthFeedback : UiEffect
