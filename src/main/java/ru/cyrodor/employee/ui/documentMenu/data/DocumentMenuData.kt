/*
 * Builds the document menu's buttons in a fixed order: certificates, signing, payslips, vacation.
 * Each button's availability is read from its own RemoteConfig flag when getButtons is called, so
 * the list must be rebuilt to reflect changed config values. Each onClick gets a receiver as `it`.
 * It calls navigateForward on it with a DocumentMenuFragmentDirections action to one
 * DocumentDestination, then reports an analytics event. When the list goes to DocumentMenuAdapter,
 * unavailable buttons have their row disabled, so their onClick is not reached from a tap.
 */
package ru.cyrodor.employee.ui.documentMenu.data

import ru.cyrodor.employee.R
import ru.cyrodor.employee.core.analytics.Event
import ru.cyrodor.employee.core.analytics.aReport
import ru.cyrodor.employee.core.config.RemoteConfig
import ru.cyrodor.employee.core.utilities.fragmentExtensions.navigateForward
import ru.cyrodor.employee.ui.documentMenu.fragment.DocumentMenuFragmentDirections
import ru.cyrodor.employee.ui.documentMenu.model.DocumentDestination
import ru.cyrodor.employee.ui.documentMenu.model.DocumentMenuButton
import ru.cyrodor.employee.ui.documentMenu.model.DocumentMenuButtonType

object DocumentMenuData {

    /**
     * A new list and new button objects are made on every call; nothing is cached between calls.
     */
    fun getButtons(remoteConfig: RemoteConfig) = listOf(
        DocumentMenuButton(
            titleRes = R.string.document_menu_references_and_extracts,
            iconRes = R.drawable.ic_stamp,
            type = DocumentMenuButtonType.CERTIFICATE,
            isAvailable = remoteConfig.isCertificateEnabled,
            onClick = {
                it.navigateForward(
                    DocumentMenuFragmentDirections.toDocumentDestination(
                        DocumentDestination.Certs
                    )
                )
                aReport(Event.CertsOpen)
            }
        ),
        DocumentMenuButton(
            titleRes = R.string.document_menu_document_review,
            iconRes = R.drawable.ic_signature,
            type = DocumentMenuButtonType.SIGNATURE,
            isAvailable = remoteConfig.isSigningDocsEnabled,
            onClick = {
                it.navigateForward(
                    DocumentMenuFragmentDirections.toDocumentDestination(
                        DocumentDestination.SigningDocuments
                    )
                )
                aReport(Event.MainSigningDocsClick)
            }
        ),
        DocumentMenuButton(
            titleRes = R.string.document_menu_payslips,
            iconRes = R.drawable.ic_card,
            type = DocumentMenuButtonType.PAYSLIP,
            isAvailable = remoteConfig.isPayslipEnabled,
            onClick = {
                it.navigateForward(
                    DocumentMenuFragmentDirections.toDocumentDestination(
                        DocumentDestination.Payslip()
                    )
                )
                aReport(Event.PayslipClick)
            }
        ),
        DocumentMenuButton(
            titleRes = R.string.document_menu_vacation,
            iconRes = R.drawable.menu_vacation,
            type = DocumentMenuButtonType.VACATION,
            isAvailable = remoteConfig.isVacationEnabled,
            onClick = {
                it.navigateForward(
                    DocumentMenuFragmentDirections.toDocumentDestination(
                        DocumentDestination.Vacation
                    )
                )
                aReport(Event.VacationOpen)
            }
        ),
    )
}
