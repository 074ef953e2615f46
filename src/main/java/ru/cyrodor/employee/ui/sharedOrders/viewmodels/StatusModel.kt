package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import ru.cyrodor.employee.ui.core.views.ShowFileButtonState
import ru.cyrodor.employee.ui.sharedOrders.model.OrderDocumentFile
import ru.cyrodor.employee.ui.sharedOrders.model.RequestStatusModel

data class StatusModel(
    val requestStatus: RequestStatusModel? = null,
    val filesList: List<OrderDocumentFile> = listOf(),
    val buttonState: ShowFileButtonState = ShowFileButtonState.LOADING
) {
    /**
     * Null without a requestStatus; otherwise a copy with buttonState and filesList, leaving
     * requestStatus unchanged.
     */
    val model: RequestStatusModel?
        get() = requestStatus?.copy(
            showFilesState = buttonState
        )?.apply { files = filesList }
}
