/*
 * Tracks the progress-orders request: Loading until it finishes, then Success with the mapped
 * orders, or Error.
 */
package ru.cyrodor.employee.ui.documents.main.viewModels

import ru.cyrodor.employee.ui.documents.main.models.SmallOrderModel

sealed class ProgressOrderState {
    object Loading : ProgressOrderState()
    data class Success(val data: List<SmallOrderModel>) : ProgressOrderState()
    object Error : ProgressOrderState()
}
