/*
 * Three states for the download button, including hidden.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

enum class DownloadButtonState {
    LOADING,
    IDLE,
    GONE,
}
