/*
 * Loads the order list through OrdersRetriever on a coroutine and publishes each step as a UiState
 * on a StateFlow, while user actions go out as one-off effects through setEffect. A loadOrders
 * call first emits Loading. It then either hands a failure to ErrorManager and emits Error, or
 * emits Empty or Success with the orders sorted newest first. Factory supplies the two
 * dependencies.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.employee.core.errors.ErrorManager
import ru.cyrodor.employee.core.utilities.processSingleEventError
import ru.cyrodor.employee.core.utilities.viewModels.EffectViewModel
import ru.cyrodor.employee.data.core.service.ApiResponse
import ru.cyrodor.employee.ui.documents.history.model.OrderModel
import ru.cyrodor.employee.ui.sharedOrders.model.OrdersRetriever

class OrdersHistoryViewModel(
    private val ordersRetriever: OrdersRetriever,
    private val errorManager: ErrorManager
) : EffectViewModel<OrdersHistoryEffect>() {
    class Factory(
        private val ordersRetriever: OrdersRetriever,
        private val errorManager: ErrorManager
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Ignores modelClass and extras; every call returns a new OrdersHistoryViewModel built
            // from the same retriever and error manager.
            return OrdersHistoryViewModel(ordersRetriever, errorManager) as T
        }
    }

    /**
     * Starting at Init gives collectors a value before the first loadOrders call.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun openFilterDialog() {
        setEffect(OrdersHistoryEffect.OpenFilterDialog)
    }

    fun openOrderInfo(orderModel: OrderModel) {
        setEffect(OrdersHistoryEffect.OpenOrderInfo(orderModel.type, orderModel.guid))
    }

    /**
     * The init flag only travels into Loading so the screen can tell a first load from a reload;
     * callers may pass another dispatcher instead of IO.
     */
    fun loadOrders(init: Boolean, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            _uiState.emit(UiState.Loading(init))
            val result = when (val requestOrders = ordersRetriever.getOrders()) {
                is ApiResponse.Success -> requestOrders.data
                is ApiResponse.Error -> {
                    errorManager.processSingleEventError(requestOrders.errorManagerError)
                    _uiState.emit(UiState.Error)
                    // Yielding null makes the elvis below return from the coroutine, so nothing
                    // follows Error.
                    null
                }
            } ?: return@launch

            // An empty list becomes Empty rather than a Success with no orders.
            if (result.isNotEmpty()) {
                // Sorting by createdDate descending puts the newest order first.
                _uiState.emit(UiState.Success(OrderModel.from(result).sortedByDescending { it.createdDate }))
            } else {
                _uiState.emit(UiState.Empty)
            }
        }
    }
}
