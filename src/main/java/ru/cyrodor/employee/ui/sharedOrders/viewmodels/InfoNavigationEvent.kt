/*
 * Two one-off UiEffect navigation targets, BackToMenu and DocumentOrder, without payload.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

sealed class InfoNavigationEvent : UiEffect {
    object BackToMenu : InfoNavigationEvent()
    object DocumentOrder : InfoNavigationEvent()
}
