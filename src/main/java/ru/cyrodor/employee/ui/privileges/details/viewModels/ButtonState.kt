/*
 * Models which details button is selected: conditions, how-to-get, or none.
 */
package ru.cyrodor.employee.ui.privileges.details.viewModels

sealed class ButtonState {
    object ConditionsSelected : ButtonState()
    object HowToGetSelected : ButtonState()
    object NoneSelected : ButtonState()
}
