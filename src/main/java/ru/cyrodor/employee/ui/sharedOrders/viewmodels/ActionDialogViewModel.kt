/*
 * Keeps the DialogInfo for an action dialog in a ViewModel, so it survives configuration changes.
 */
package ru.cyrodor.employee.ui.sharedOrders.viewmodels

import androidx.lifecycle.ViewModel

import ru.cyrodor.employee.ui.documents.info.models.DialogInfo

class ActionDialogViewModel : ViewModel() {

    private var info: DialogInfo? = null

    fun setDialogInfo(dialogInfo: DialogInfo) {
        this.info = dialogInfo
    }

    /**
     * Throws NullPointerException if setDialogInfo has not run yet; use getDialogInfoOrNull when
     * that can happen.
     */
    fun getDialogInfo(): DialogInfo = info!!
    fun getDialogInfoOrNull(): DialogInfo? = info
}
