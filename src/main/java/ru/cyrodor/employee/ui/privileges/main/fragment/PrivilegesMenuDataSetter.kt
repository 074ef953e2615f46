/*
 * Captures a list of privilege groups when created and passes it to the menu adapter's setData
 * each time it is applied.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import ru.cyrodor.employee.data.privileges.dto.PrivilegeGroupDto
import ru.cyrodor.employee.ui.privileges.main.adapters.PrivilegesMenuAdapter

private class PrivilegesMenuDataSetter(
    private val fields: List<PrivilegeGroupDto>
) : (PrivilegesMenuAdapter) -> Unit {
    override fun invoke(adapter: PrivilegesMenuAdapter) {
        adapter.setData(fields)
    }
}
