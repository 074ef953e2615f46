/*
 * One-shot effect asking the screen to open a request's details.
 */
package ru.cyrodor.employee.ui.feedback.hotline.create.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

data class ToRequestInfo(val requestId: Long) : UiEffect
