/*
 * Navigation effects for the privileges screen: one opens the privilege list of a group, and the
 * other opens a privilege's details along with the button that was clicked.
 */
package ru.cyrodor.employee.ui.privileges.main.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroup
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeButtonEnum
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeModel

sealed class PrivilegeNavigationEvent : UiEffect {

    data class List(val group: PrivilegeGroup) : PrivilegeNavigationEvent()
    data class Details(val privilege: PrivilegeModel, val buttonClicked: PrivilegeButtonEnum) : PrivilegeNavigationEvent()
}
