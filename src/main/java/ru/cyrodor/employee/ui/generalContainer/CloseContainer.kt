/*
 * A payload-free singleton UiEffect that NavContainerViewModel.navigateBack emits.
 */
package ru.cyrodor.employee.ui.generalContainer

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object CloseContainer : UiEffect
