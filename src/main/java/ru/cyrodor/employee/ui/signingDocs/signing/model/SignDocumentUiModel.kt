package ru.cyrodor.employee.ui.signingDocs.signing.model

/**
 * Title defaults to null, so SignDocumentUiModel() has no title.
 */
internal data class SignDocumentUiModel(
    val title: String? = null,
)
