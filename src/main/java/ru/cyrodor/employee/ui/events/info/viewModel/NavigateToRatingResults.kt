/*
 * A UiEffect singleton with no data, emitted by EventRatingViewModel after its rating delay.
 */
package ru.cyrodor.employee.ui.events.info.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object NavigateToRatingResults : UiEffect
