/*
 * Marker UI effect sent when the user has no pin code yet.
 */
package ru.cyrodor.employee.ui.login.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object NavigateToPinCodeCreate : UiEffect
