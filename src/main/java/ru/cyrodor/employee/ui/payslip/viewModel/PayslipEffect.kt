package ru.cyrodor.employee.ui.payslip.viewModel

import android.net.Uri

import ru.cyrodor.employee.core.utilities.viewModels.UiEffect

/**
 * Эффекты и события UI
 */
sealed class PayslipEffect: UiEffect {
    /**
     * Запуск селектора
     */
    data object Selector : PayslipEffect()

    /**
     * Открыть файл указанный по Uri
     */
    data class OpenFile(val uri: Uri, val mimeType: String) : PayslipEffect()
}
