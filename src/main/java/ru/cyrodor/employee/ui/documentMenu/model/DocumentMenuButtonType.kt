/*
 * Lists the document menu buttons and asks remote config whether each one is switched on.
 */
package ru.cyrodor.employee.ui.documentMenu.model

import ru.cyrodor.employee.core.config.RemoteConfig

enum class DocumentMenuButtonType {
    CERTIFICATE,
    SIGNATURE,
    PAYSLIP,
    VACATION,
    ;

    /**
     * The when is exhaustive, so a new constant will not compile until it is mapped to a config
     * flag.
     */
    fun isMenuItemActivated(remoteConfig: RemoteConfig): Boolean {
        return when (this) {
            CERTIFICATE -> remoteConfig.isCertificateEnabled
            PAYSLIP -> remoteConfig.isPayslipEnabled
            VACATION -> remoteConfig.isVacationEnabled
            SIGNATURE -> remoteConfig.isSigningDocsEnabled
        }
    }
}
