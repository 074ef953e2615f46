/*
 * Navigation effects the documents view model emits: open an existing order, start a new one, wait
 * for progress orders, or show order history.
 */
package ru.cyrodor.employee.ui.documents.main.viewModels

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect
import ru.cyrodor.employee.data.documents.dto.OrderType

sealed class DocumentsNavigationEvent : UiEffect {
    class DocumentInfo(val type: OrderType, val guid: String) : DocumentsNavigationEvent()
    class DocumentOrder(val type: OrderType) : DocumentsNavigationEvent()
    class LoadingContainer(val type: OrderType) : DocumentsNavigationEvent()
    object OrdersHistory : DocumentsNavigationEvent()
}
