package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import ru.cyrodor.employee.ui.core.views.ShowFileButtonState
import ru.cyrodor.employee.ui.sharedOrders.model.OrderDocumentFile
import ru.cyrodor.employee.ui.sharedOrders.model.RequestStatusModel

data class StatusModel(
    val requestStatusModel: RequestStatusModel? = null,
    val filesList: List<OrderDocumentFile> = listOf(),
    val showFileState: ShowFileButtonState = ShowFileButtonState.LOADING
) {
    /**
     * Returns null without a requestStatusModel; otherwise a copy with showFileState and
     * filesList, leaving requestStatusModel unchanged.
     */
    fun getModel(): RequestStatusModel? {
        return requestStatusModel?.copy(
            showFileState = showFileState
        )?.apply { files = filesList }
    }
}
