/*
 * UI data for the signing screen; holds only an optional title.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

data class SignDocumentUiModel(
    val title: String? = null,
)
