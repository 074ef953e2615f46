/*
 * Stateless UI effect that the vacation creation view model emits after sendRequest.
 */
package ru.cyrodor.employee.ui.vacation.create.viewModel

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

object NavigateToDocument : UiEffect
