/*
 * States of the order screen: idle, loading, success, or an error flagged by isInitError.
 */
package ru.cyrodor.employee.ui.privileges.order.model

sealed class PrivilegeOrderUiState {
    data class Error(val isInitError: Boolean) : PrivilegeOrderUiState()
    data object Idle : PrivilegeOrderUiState()
    data object Loading : PrivilegeOrderUiState()
    data object Success : PrivilegeOrderUiState()
}
