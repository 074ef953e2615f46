/*
 * Closed set of states for the orders history screen; Loading records whether the load is the
 * initial one.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import ru.cyrodor.employee.ui.documents.history.model.OrderModel

sealed class UiState {
    class Loading(val isInit: Boolean) : UiState()
    data object Error : UiState()
    data object Empty : UiState()
    data object Init : UiState()
    class Success(val orderModels: List<OrderModel>) : UiState()
}
