/*
 * Builds the documents screen's button list from the allowed order tags and, when given, the
 * in-progress orders that set each button's notification mark.
 */
package ru.cyrodor.employee.ui.documents.main.viewModels

import android.content.Context

import ru.cyrodor.employee.ui.documents.main.data.DocumentsButtonList
import ru.cyrodor.employee.ui.documents.main.models.DocumentsButton
import ru.cyrodor.employee.ui.documents.main.models.SmallOrderModel

data class UiFields(
    val acceptableOrders: List<String> = emptyList(),
    val progressOrders: List<SmallOrderModel>? = null
) {
    /**
     * Buttons whose tag is not in acceptableOrders are dropped, so an empty acceptableOrders gives
     * an empty list; the rest are sorted by titles resolved through context, so the order follows
     * the current locale's strings.
     */
    fun getButtons(context: Context): List<DocumentsButton> {
        var list = DocumentsButtonList.documentsButtons.filter { acceptableOrders.contains(it.tag) }
            .sortedBy { it.getTitleText(context) }
        // When progressOrders is null, each button keeps the showNotification value it has in
        // DocumentsButtonList.
        if (progressOrders != null) {
            list = list.map { item ->
                item.copy(showNotification = progressOrders.any {
                    // One read and one unread order of a button's documentType still mark it;
                    // orders of other types never do.
                    it.type == item.documentType && it.unread
                })
            }
        }
        return list
    }
}
