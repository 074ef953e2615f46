/*
 * Captures a privilege list when created and passes it to the adapter's submitList each time it is
 * applied to an adapter.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import ru.cyrodor.employee.ui.privileges.list.adapters.PrivilegeListAdapter
import ru.cyrodor.employee.ui.privileges.list.models.PrivilegeSearchModel

private class PrivilegeListSubmitter(
    private val items: List<PrivilegeSearchModel>
) : (PrivilegeListAdapter) -> Unit {
    override fun invoke(adapter: PrivilegeListAdapter) {
        adapter.submitList(items)
    }
}
