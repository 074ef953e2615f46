/*
 * Accepts a menu adapter and leaves it unchanged, serving as an empty setup step.
 */
package ru.cyrodor.employee.ui.privileges.main.fragment

import ru.cyrodor.employee.ui.privileges.main.adapters.PrivilegesMenuAdapter

private object MenuAdapterSetupNoOp : (PrivilegesMenuAdapter) -> Unit {
    override fun invoke(adapter: PrivilegesMenuAdapter) {
    }
}
