/*
 * States of the document info screen; only Success carries data, a ButtonType.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import ru.cyrodor.employee.ui.sharedOrders.model.ButtonType

sealed class DocumentInfoUiState {
    object Idle : DocumentInfoUiState()
    object Loading : DocumentInfoUiState()
    object Error : DocumentInfoUiState()
    class Success(val buttonType: ButtonType) : DocumentInfoUiState()
}
