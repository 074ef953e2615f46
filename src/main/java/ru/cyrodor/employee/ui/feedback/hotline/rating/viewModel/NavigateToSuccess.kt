/*
 * One-shot effect telling the screen the rating was sent successfully.
 */
package ru.cyrodor.employee.ui.feedback.hotline.rating.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object NavigateToSuccess : UiEffect
