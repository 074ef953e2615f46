package ru.cyrodor.employee.core.analytics

/// Тип Deeplink-ссылки (значение для аналитики)
enum class DeepLinkProcessedType(val rawValue: String) {
    /// Переход к расчётному листку
    PAYSLIP("payslip"),
    /// Переход к подписанию документов
    SIGNING_DOCS("signing_docs")
}
