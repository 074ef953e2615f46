/*
 * A UiEffect singleton with no data, so an emitted effect has nothing to read.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object FocusOnCommentInput : UiEffect
