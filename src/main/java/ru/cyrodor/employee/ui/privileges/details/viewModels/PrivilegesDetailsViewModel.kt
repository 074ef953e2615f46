/*
 * Holds the selected-button state for the privilege details screen. Clicks arrive as
 * PrivilegeButtonEnum values through setSelectedButton, which maps them onto ButtonState;
 * observers read the result from the read-only buttonState flow.
 */
package ru.cyrodor.employee.ui.privileges.details.viewModels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum

class PrivilegesDetailsViewModel(
    val errorManager: ErrorManager
) : ViewModel() {

    /**
     * Starts at NoneSelected, and no method here sets it back to that value.
     */
    private val _buttonState = MutableStateFlow<ButtonState>(ButtonState.NoneSelected)
    val buttonState: StateFlow<ButtonState> = _buttonState.asStateFlow()

    /**
     * Clicking the already selected button emits nothing new, because a StateFlow skips a value
     * equal to its current one.
     */
    fun setSelectedButton(buttonClicked: PrivilegeButtonEnum) {
        when (buttonClicked) {
            PrivilegeButtonEnum.CONDITIONS -> _buttonState.value = ButtonState.ConditionsSelected
            PrivilegeButtonEnum.HOW_TO_GET -> _buttonState.value = ButtonState.HowToGetSelected
        }
    }
}
