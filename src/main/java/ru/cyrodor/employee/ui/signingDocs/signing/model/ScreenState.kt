/*
 * Aggregates the signing screen's state. The defaults mean initial loading, preview loading, no
 * signatures and an empty model.
 */
package ru.cyrodor.employee.ui.signingDocs.signing.model

data class ScreenState(
    val uiState: SignDocumentUiState = SignDocumentUiState.Loading.Initial,
    val previewState: PreviewState = PreviewState.Loading,
    val signatureState: List<DocumentSignatureListItem> = emptyList(),
    val uiDataState: SignDocumentUiModel = SignDocumentUiModel(),
)
