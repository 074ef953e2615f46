/*
 * Lists the screens the document menu can open as one closed set of Parcelable cases that
 * navigation arguments can carry; cases with fields carry identifiers the target needs.
 */
package ru.cyrodor.employee.ui.documentMenu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.cyrodor.employee.data.documents.dto.OrderType

sealed class DocumentDestination: Parcelable {
    @Parcelize
    data class Payslip(val id: String? = null) : DocumentDestination()
    @Parcelize
    data object Vacation : DocumentDestination()
    @Parcelize
    data object Certs : DocumentDestination()
    @Parcelize
    data class CertOrderInfo(val orderType: OrderType, val guid: String) : DocumentDestination()
    @Parcelize
    data object SigningDocuments : DocumentDestination()
    @Parcelize
    data class SigningDocumentInfo(val id: String) : DocumentDestination()
}
