/*
 * Container-level view model. Its navigateBack passes CloseContainer to the inherited setEffect.
 */
package ru.cyrodor.employee.ui.generalContainer

import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

class NavContainerViewModel : EffectViewModel<UiEffect>() {
    fun navigateBack() {
        setEffect(CloseContainer)
    }
}
