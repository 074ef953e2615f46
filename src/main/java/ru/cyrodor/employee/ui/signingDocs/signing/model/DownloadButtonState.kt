package ru.cyrodor.employee.ui.signingDocs.signing.model

/**
 * Enum, so a `when` over the three states needs no else branch.
 */
internal enum class DownloadButtonState {
    LOADING,
    IDLE,
    GONE,
}
