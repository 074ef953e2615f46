/*
 * Sealed UiEffect hierarchy whose only case asks to open a privilege's details.
 */
package ru.cyrodor.employee.ui.privileges.list.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

sealed class PrivilegesInfoEffect : UiEffect {
    /**
     * Carries the chosen privilege plus which button triggered it.
     */
    data class OpenPrivilegeDetails(
        val privilege: PrivilegeModel,
        val buttonClicked: PrivilegeButtonEnum
    ) : PrivilegesInfoEffect()
}
