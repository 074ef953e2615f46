/*
 * Models the order-availability check as idle, loading, gone, or a success carrying whether
 * ordering is allowed.
 */
package ru.cyrodor.employee.ui.privileges.main.models

sealed class CanOrderPrivilegeState {
    data object Idle : CanOrderPrivilegeState()
    data object Loading : CanOrderPrivilegeState()
    data object Gone : CanOrderPrivilegeState()
    data class Success(val canOrder: Boolean) : CanOrderPrivilegeState()
}
