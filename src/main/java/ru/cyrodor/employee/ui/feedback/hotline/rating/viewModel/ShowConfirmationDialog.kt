/*
 * One-shot effect asking the screen to show the submit confirmation dialog.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object ShowConfirmationDialog : UiEffect
