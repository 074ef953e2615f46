/*
 * Accepts a privilege list adapter and leaves it unchanged, serving as an empty setup step.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import ru.cyrodor.employee.ui.privileges.list.adapters.PrivilegeListAdapter

private object PrivilegeAdapterSetupNoOp : (PrivilegeListAdapter) -> Unit {
    override fun invoke(adapter: PrivilegeListAdapter) {
    }
}
